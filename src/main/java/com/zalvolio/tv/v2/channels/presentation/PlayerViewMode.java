/*
 * Names three player display sizes. The constants carry no behaviour here.
 */
package com.zalvolio.tv.v2.channels.presentation;

public enum PlayerViewMode {
    FULL_SCREEN,
    MEDIUM,
    MINIMIZED
}
