/*
 * Holds the latest traffic figures for one media stream, refreshed from WebRTC StatsReport
 * objects. Callers use updateReceiveStats or updateSendStats by direction, and
 * updateConfiguredBitrate separately; each reads named entries through getStatValue. Packet and
 * byte counters are overwritten on every update, while resolution, codec, delay and frame rate
 * keep their previous value when the report lacks that entry.
 */
package com.pelmenix.webrtcsdk;

import android.text.TextUtils;

import org.webrtc.StatsReport;

public class StreamStat 
{
	public int packetsTotal=0;
	public int packetsLost=0;
	public int bytesTotal=0;
	public float configuredbitrate=0;
	public int delay=0;
	public String resolution="";
	public int frameRate=0;
	public String codec="";
	public double lastTimestamp = 0;
	
	//------------------------------------------------------------------------------------
	// Utils to allow internal processing of stats
	//------------------------------------------------------------------------------------
	public String getStatValue(StatsReport statsreport,String stattoget)
	{
		// Scans every value with no early exit, so when a name repeats the last match wins;
		// returns "" when the name is absent.
		StatsReport.Value [] lookupvalues = statsreport.values;
		String statvalue="";
		for(StatsReport.Value tempval:lookupvalues)
		{
			if(tempval.name.equals(stattoget))
			{
				statvalue = tempval.value;
			}
		}
		return statvalue;
	}
	
	public void updateReceiveStats(StatsReport stats)
	{
		// These three counters must be present and numeric: an empty string makes Integer.valueOf
		// or Long.parseLong throw NumberFormatException.
		packetsTotal = Integer.valueOf(getStatValue(stats,"packetsReceived"));
		packetsLost = Integer.valueOf(getStatValue(stats,"packetsLost"));
		// Parsed as a long, then clamped to the int range, e.g. 3000000000 bytes is stored as
		// 2147483647.
		bytesTotal = (int) Math.min(Long.parseLong(getStatValue(stats,"bytesReceived")), Integer.MAX_VALUE);
		// Only the height is checked; the width is concatenated as is, e.g. 640 and 480 give
		// "640x480".
		if(!(TextUtils.isEmpty(getStatValue(stats,"googFrameHeightReceived"))))
		{
			resolution = getStatValue(stats,"googFrameWidthReceived") + "x" + getStatValue(stats,"googFrameHeightReceived");
		}
		if(!(TextUtils.isEmpty(getStatValue(stats,"googCodecName"))))
		{
			codec = getStatValue(stats,"googCodecName");
		}
		if(!(TextUtils.isEmpty(getStatValue(stats,"googCodecName"))))
		{
			codec = getStatValue(stats,"googCodecName");
		}	
		if(!(TextUtils.isEmpty(getStatValue(stats,"googDecodeMs"))))
		{
			delay = Integer.valueOf(getStatValue(stats,"googDecodeMs"));
		}	
		if(!(TextUtils.isEmpty(getStatValue(stats,"googFrameRateReceived"))))
		{
			frameRate = Integer.valueOf(getStatValue(stats,"googFrameRateReceived"));
		}
		lastTimestamp = stats.timestamp;
	}
	public void updateSendStats(StatsReport stats)
	{
		packetsTotal = Integer.valueOf(getStatValue(stats,"packetsSent"));
		packetsLost = Integer.valueOf(getStatValue(stats,"packetsLost"));
		bytesTotal = (int) Math.min(Long.parseLong(getStatValue(stats,"bytesSent")), Integer.MAX_VALUE);
		// On the send path the presence check is on the width instead.
		if(!(TextUtils.isEmpty(getStatValue(stats,"googFrameWidthSent"))))
		{
			resolution = getStatValue(stats,"googFrameWidthSent") + "x" + getStatValue(stats,"googFrameHeightSent");
		}
		if(!(TextUtils.isEmpty(getStatValue(stats,"googCodecName"))))
		{
			codec = getStatValue(stats,"googCodecName");
		}		
		if(!(TextUtils.isEmpty(getStatValue(stats,"googDecodeMs"))))
		{
			delay = Integer.valueOf(getStatValue(stats,"googDecodeMs"));
		}	
		if(!(TextUtils.isEmpty(getStatValue(stats,"googFrameRateSent"))))
		{
			frameRate = Integer.valueOf(getStatValue(stats,"googFrameRateSent"));
		}
		lastTimestamp = stats.timestamp;
	}
	
	/**
	 * Divides the target bitrate by 1000, e.g. "1500000" becomes 1500.0; a missing entry throws
	 * NumberFormatException.
	 */
	public void updateConfiguredBitrate(StatsReport stats)
	{
			// configured bitrate, divide by 1000 to get kbps
			configuredbitrate = Float.valueOf(getStatValue(stats,"googTargetEncBitrate"))/1000;
		
	}
}
