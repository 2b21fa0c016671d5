/*
 * Holds the REST endpoint templates, with defaults that the YAML loader in TerminalPaymentHelper
 * overwrites field by field. Templates keep {businessId}-style placeholders for callers to fill
 * in.
 */
package io.jalrivik.terminal.paymentsdk.conf;

public class ApiConfiguration {

    private Endpoint endpoint = new Endpoint();

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public static class Endpoint {

        private String domain = "https://services.payments.example/pgw/";

        private Nab nab = new Nab();


        public Nab getNab() {
            return nab;
        }

        /**
         * Non-static inner class, so its getters prefix each path with the enclosing Endpoint's
         * domain at call time.
         */
        public class Nab {

            private String deviceDetails = "nab/ltp/business/{businessId}/device/{deviceId}/terminal-info";
            private String generateTerminalRequest = "nab/ltp/business/{businessId}/device/{deviceId}/transaction/{transactionId}/generate-terminal-request";
            private String invokeTerminal = "http://{ipAddress}:{port}";
            private String validate = "nab/ltp/business/{businessId}/device/{deviceId}/transaction/{transactionId}/validate";


            public String getDeviceDetails() {
                return domain.concat(deviceDetails);
            }

            public String getGenerateTerminalRequest() {
                return domain.concat(generateTerminalRequest);
            }

            /**
             * Unlike the other getters, this one returns its template without the domain, since it
             * addresses the terminal directly by {ipAddress} and {port}.
             */
            public String getInvokeTerminal() {
                return invokeTerminal;
            }

            public String validate() {
                return domain.concat(validate);
            }

        }



    }

}
