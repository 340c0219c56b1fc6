/*
 * Marker interface that declares no methods.
 */
package com.jalsadex.umsremote.base.upload;

public interface ApiServices {
}
