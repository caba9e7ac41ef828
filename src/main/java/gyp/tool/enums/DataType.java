/*
 * Declares four constants, JSON, XML, FORM and YML, with no fields or methods.
 */
package gyp.tool.enums;

public enum DataType {
    JSON,
    XML,
    FORM,
    YML;


}
