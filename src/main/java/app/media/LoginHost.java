/*
 * Empty marker type; FileSelectDismissListener keeps a MainActivity in a field of this type.
 */
package app.media;

public interface LoginHost {}
