package com.base.appapplication.adapes;

/**
 * Listener type the adapters keep; nothing calls it yet.
 */
public interface PositionChangedListener {
}
