package io.jalrivik.basic.util.printer.star;

/**
 * Helper for sending receipt bitmaps to a Star receipt printer. The success screen declares a field
 * of this type but does not print yet.
 */
public class StarPrinterHelper {
}
