package com.evtalix.sdk.utils;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

/**
 * H5壳的日志，与JalvaLiaLogger相同
 */
public class LMH5GameLogger extends JalvaLiaLogger {
}
