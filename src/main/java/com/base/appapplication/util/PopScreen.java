package com.base.appapplication.util;

/**
 * A filter popup the client list declares but does not use yet.
 */
public class PopScreen {
}
