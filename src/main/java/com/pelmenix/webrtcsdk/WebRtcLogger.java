package com.pelmenix.webrtcsdk;

import android.util.Log;

/**
 * Static front end over android.util.Log that drops every message unless enabled is true and
 * otherwise filters by a one-character level. Each public method tags its message with a level
 * character and passes it to log, which picks the matching Log call.
 */
public class WebRtcLogger {

	/**
	 * Starts false, so nothing is written until it is set to true.
	 */
	private static Boolean enabled = false;
	//default to everything
	private static char level = 'v';

	private static void log(String tag, String message,char msglevel, Throwable exception) {

		if(enabled==true) {
			// Each block returns after logging; a message whose block does not admit the
			// configured level falls through to the checks below.
			if('e'==msglevel) {
				if('e'==level || 'v'==level) {
					if(exception==null) {
						Log.e(tag, message);
					} else {
						Log.e(tag, message, exception);
					}
					return;
				}
			} 
			if('w'==msglevel) {
				if('w'==level || 'v'==level) {
					if(exception==null) {
						Log.w(tag, message);
					} else {
						Log.w(tag, message, exception);
					}
					return;
				}
			} 
			if('d'==msglevel) {
				if('d'==level || 'v'==level) {
					if(exception==null) {
						Log.d(tag, message);
					} else {
						Log.d(tag, message, exception);
					}
					return;
				}
			} 
			if('i'==msglevel) {
				if('d'==level || 'v'==level) {
					if(exception==null) {
						Log.i(tag, message);
					} else {
						Log.i(tag, message, exception);
					}
					return;
				}
			}
			// Reached by verbose messages and by any message that no earlier block returned for.
			if(exception==null){
				Log.v(tag, message);
			} else {
				Log.v(tag, message, exception);	
			}
		}
	}

	public static void error(String tag, String message, Throwable exception) {
		log(tag, message, 'e', exception);
	}
	
	public static void error(String tag, String message) {
		log(tag, message, 'e',null);
	}

	public static void debug(String tag, String message) {
		log(tag, message, 'd',null);
	}

	public static void info(String tag, String message) {
		log(tag, message, 'i',null);
	}

	public static void verbose(String tag, String message) {
		log(tag, message, 'v',null);
	}

	public static void warn(String tag, String message) {
		log(tag, message, 'w',null);
	}

}
