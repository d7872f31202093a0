package com.taltelor.client.android;

/**
 * Type of TalteLor.clientSupport.
 */
public class ClientSupport {
}
