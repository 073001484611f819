/*
 * Turns one participant record, given as JSON text, into an object whose public fields mirror its
 * keys. All parsing happens once in the constructor. Required keys are read with get, so a missing
 * key throws JSONException, and each value is cast to the Java type expected, so a value of
 * another type throws ClassCastException. The streaming flag accepts a boolean or an integer,
 * start_time and service_type may be absent, and several flags arrive as strings compared against
 * "NO".
 */
package com.pelmenix.webrtcsdk;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Participant {
	  public String localAlias;
	  public String displayName;
	  public String apiUrl;
	  public boolean isStreamingConference;
	  public String callDirection;
	  public String encryption;
	  /**
	   * Stays 0 when the message carries no start_time.
	   */
	  public int startTime=0;
	  public int vad=0;
	  public String uri;
	  public String vendor;
	  public double spotlight;
  	  public String rxPresentationPolicy;
	  public boolean isMuted;
	  public String serviceType;
	  public String role;
	  public boolean isPresenting;
	  public boolean hasMedia;
	  public String protocol;
	  public boolean isPresentationSupported;
	  public String overlayText;
	  public UUID uuid;
	  public boolean isAudioOnlyCall;
	  public boolean isVideoCall;

	  Participant( String jsonstring )throws JSONException {
			    JSONObject obj = new JSONObject( jsonstring );//load the data from the json string
			    this.localAlias =  ( String ) obj.get( "local_alias" );
	    this.displayName =  ( String ) obj.get( "display_name" );
	    this.apiUrl =  ( String ) obj.get( "api_url" );
	    try
	    {
	       // Tried as a Boolean first; an integer lands in the catch, where any nonzero number
	       // counts as true, e.g. 2 gives true and 0 gives false.
	       this.isStreamingConference =  ( Boolean ) obj.get( "is_streaming_conference" );
	    }
	    catch(ClassCastException cce) // If we actually get an integer instead of a bool
	    {
	    	int is_streaming_conference = ( Integer ) obj.get( "is_streaming_conference" );
	    	this.isStreamingConference = is_streaming_conference == 0 ? false : true;   
	    }
	    this.callDirection =  ( String ) obj.get( "call_direction" );
	    this.encryption =  ( String ) obj.get( "encryption" );
	    //some messages have it and others dont.
	    if(obj.isNull("start_time") == false)
	    {
	    	// Parsed as a double and truncated toward zero, e.g. "12.9" gives 12.
	    	this.startTime = Double.valueOf(Double.parseDouble( obj.getString("start_time"))).intValue(); //value is parsed as a double and truncated
	    }
	    this.uri =  ( String ) obj.get( "uri" );
	    this.vendor =  ( String ) obj.get( "vendor" );
	    this.spotlight =  Double.valueOf(obj.getString("spotlight"));
	    this.rxPresentationPolicy =  ( String ) obj.get( "rx_presentation_policy" );
	    // Only the exact string "NO" yields false; any other string, including "no" or "", yields
	    // true, and the flags below follow the same rule.
	    this.isMuted = ("NO".equals((String)obj.get("is_muted"))) ? false:true; 
	    this.serviceType =  ( String ) obj.opt( "service_type" );
	    if(this.serviceType == null) { // Missing service type
	      this.serviceType = "conference"; // Take a guess
	    }
	    this.role =  ( String ) obj.get( "role" );
	    this.isPresenting = ("NO".equals((String)obj.get("is_presenting"))) ? false:true;
	    this.hasMedia =  ( Boolean ) obj.get( "has_media" );
	    this.protocol =  ( String ) obj.get( "protocol" );
	    this.isPresentationSupported = ("NO".equals((String)obj.get("presentation_supported"))) ? false:true;
	    this.overlayText =  ( String ) obj.get( "overlay_text" ); 
	    this.uuid = UUID.fromString(( String ) obj.get("uuid"));
	    this.isAudioOnlyCall = ("NO".equals((String)obj.get("is_audio_only_call"))) ? false:true;
	    this.isVideoCall = ("NO".equals((String)obj.get("is_video_call"))) ? false:true;
	  }
	  
	  @Override
	  public String toString() {
		  // A null field prints as "null", e.g. a null uri gives "name/null".
		  return String.format("%s/%s",displayName,uri);
	  }
}
