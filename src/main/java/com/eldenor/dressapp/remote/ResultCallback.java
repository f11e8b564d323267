/*
 * ActivityListener uses this callback to collect extra saved state and skips a null result.
 */
package com.eldenor.dressapp.remote;

import android.os.Bundle;

/**
 * Answers a connect or request call; null when the call failed.
 */
public interface ResultCallback {
   void onResult(Bundle result);
}
