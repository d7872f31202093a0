/*
 * UPC linking choices, including Auto, Enable and Disable, plus NotSupport.
 */
package settings;

public enum UpcLinkMode
{
    NeverLinksUPC,
    AlwaysLinksUPC,
    Auto,
    Enable,
    Disable,
    NotSupport;
}
