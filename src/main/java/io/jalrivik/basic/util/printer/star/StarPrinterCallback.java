package io.jalrivik.basic.util.printer.star;

/**
 * Callback type for results of printing to a Star receipt printer. The success screen declares a
 * field of this type but does not print yet.
 */
public interface StarPrinterCallback {
}
