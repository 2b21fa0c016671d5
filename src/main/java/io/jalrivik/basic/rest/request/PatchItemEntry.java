package io.jalrivik.basic.rest.request;

/**
 * One JSON-Patch style operation: op (for example "replace"), the path it applies to and the
 * new value. Arrays of these are sent as PUT bodies.
 */
public class PatchItemEntry extends Request {
    private String op;
    private String path;
    private String value;

    public PatchItemEntry(String op, String path, String value) {
        this.op = op;
        this.path = path;
        this.value = value;
    }

    public String getOp() {
        return op;
    }

    public String getPath() {
        return path;
    }

    public String getValue() {
        return value;
    }
}
