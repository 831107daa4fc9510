/*
 * Converts camera frames into an encoder input layout, feeds them to an Android MediaCodec H264
 * encoder and turns each encoded NAL unit into packet groups for an IDataSink. A subclass supplies
 * frames: prepareFrame rewrites the YV12 bytes for the color format picked in configure, then
 * encode paces the frame, drains all pending encoder output through drain, and queues the new
 * frame. drain splits SPS and PPS out of config buffers to announce codec readiness, watches the
 * output bitrate, and splits NAL units over 2000 bytes into FU-A style fragments. configure must
 * run before encode or drain, since both use mediaCodec, and close sets a flag that ends the drain
 * loop and releases the codec. An optional second encoder built by InitSubSource gets each frame
 * that reaches the end of encode and writes its output to the same client.
 */
package com.veldano.streaming.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;

import com.veldano.streaming.core.SDPTrack;
import com.veldano.streaming.event.R5FrameListener;
import com.veldano.streaming.event.r5bl;
import com.veldano.streaming.event.r5fl;
import com.veldano.streaming.media.IDataSink;
import com.veldano.streaming.media.IDataSource;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Base class for H264 video sources that feed raw frames into a MediaCodec encoder
 * and hand the encoded NAL units to an IDataSink.
 */
public abstract class R5VideoSource implements IDataSource {
	private static String logTag = "R5VideoSource";
	
	/**
	 * Delegates to YV12toYUV420Planar, so the result has the I420 plane order and keeps any chroma
	 * row padding.
	 */
	public static byte[] SwapYV12toI420(byte[] Src, byte[] Dst, int iWidth, int iHeight)
	{
	  return YV12toYUV420Planar(Src, Dst, iWidth, iHeight);
	}

	/**
	 * The Y plane must be unpadded, width*height bytes, and Dst must hold at least
	 * width*height*3/2 bytes. The two YV12 chroma planes are interleaved with the second source
	 * plane (U in YV12) at even positions and the first (V) at odd ones.
	 */
	public static byte[] YV12ToSemiPlanar(byte[] Src, byte[] Dst, int iWidth, int iHeight)
	{
	  // Y plane	  
	  System.arraycopy(Src, 0, Dst, 0, iWidth*iHeight);
	  
	  int imgSize = iWidth * iHeight;
	  // Size of one unpadded chroma plane: 320x240 gives 76800 Y bytes and 19200 bytes per chroma
	  // plane.
	  int imgSize1_2 = imgSize/4;
	  
	  // in case of iWidth not 16x
	  if (Src.length == imgSize + 2 * imgSize1_2)
	  {
	    // swap 2 u/v planes		  
	    for (int i = 0; i < imgSize1_2; i++) {
	      // Unpadded case: the second plane starts one quarter-plane after the first, so sample i
	      // of each plane is read directly.
	      Dst[imgSize+i*2] = Src[imgSize+imgSize1_2+i];
	      Dst[imgSize+i*2+1] = Src[imgSize+i];
	    }
	  }
	  else
	  {
	    int halfWidth = iWidth/2;
	    // Chroma rows are padded up to a multiple of 16 bytes. For width 360, halfWidth is 180,
	    // 180 % 16 = 4, so each row carries 12 padding bytes (stride 192). With height 240,
	    // secondPlaneOffset = 21600 + 12*120 = 23040.
	    int paddedWidth = halfWidth%16 == 0 ? 0 : 16 - (halfWidth%16);
	    int halfHeight = iHeight/2;
	    // start of the second chroma plane, including the row padding of the first one
	    int secondPlaneOffset = imgSize1_2 + paddedWidth*halfHeight;
	    int dstIndex = 0;
	    int srcIndex = 0;
	    
	    // Copies halfWidth real samples per chroma row into Dst, which has no padding, so dstIndex
	    // advances only on real samples.
	    for(int i = 0; i < halfHeight; i++){
	      for(int j = 0; j < halfWidth; j++){
	        Dst[imgSize + dstIndex*2] = Src[imgSize + secondPlaneOffset + srcIndex];
	        Dst[imgSize + dstIndex*2+1] = Src[imgSize + srcIndex];
	        dstIndex++;
	        srcIndex++;
	      }
	      // Skips the row padding in the source only.
	      srcIndex += paddedWidth;
	    }
	  }

	  return Dst;
	}

	/**
	 * Identical to YV12ToSemiPlanar, so the TI packed format gets the same U-first interleave.
	 */
	public static byte[] YV12toYUV420PackedSemiPlanar(byte[] Src, byte[] Dst, int iWidth, int iHeight){
	  return YV12ToSemiPlanar(Src, Dst, iWidth, iHeight);
	}

	/**
	 * Convert frame yuv bytes from YV12 to NV21.
	 */
	public static byte[] YV12toNV21(byte[] Src, byte[] Dst, int iWidth, int iHeight)
	{
		int i,k;
		// Y plane size; the interleave below is the reverse of YV12ToSemiPlanar: even positions
		// take the first YV12 plane (V) and odd ones the second (U), which gives NV21 order.
		int y = iWidth*iHeight;
		int uv = y/4;

	  // Y plane
		System.arraycopy(Src, 0, Dst, 0, y);

	  // in case of iWidth not 16x
		if (Src.length == y + 2 * uv)
		{
	    // swap 2 u/v planes
			for ( i = 0; i<uv; i++) {
	      Dst[y+i*2+1] = Src[y+uv+i];
	      Dst[y+i*2] = Src[y+i];
	    }
		}
	  else
	  {
	    int  w = iWidth/2;
	    // Same 16-byte chroma row padding rule as in YV12ToSemiPlanar; e.g. width 360 gives 12
	    // padding bytes per row.
	    int    wa = w%16 == 0 ? 0 : 16 - (w%16);
	    int ha = iHeight/2;
	    // start of the second chroma plane, including the row padding of the first one
	    int secondPlaneOffset = uv + wa*ha;
	    int dstIndex = 0;
	    int srcIndex = 0;

	    for(k = 0 ; k <ha; k++){
	        for(i = 0; i < w; i++){
	            Dst[y + dstIndex*2] = Src[y + srcIndex];
	            Dst[y + dstIndex*2 + 1] = Src[y + secondPlaneOffset + srcIndex];
	            dstIndex++;
	            srcIndex++;
	        }
	        srcIndex += wa;
	    }
	  }

	  return Dst;
	}

	/**
	 * Produces I420 by copying Y unchanged and swapping the chroma planes so the second source
	 * plane comes first. When Src.length is not the unpadded size, uv grows to the padded plane
	 * size and each plane is copied whole, padding included. For 360x240, Dst then needs 86400 +
	 * 2*23040 = 132480 bytes.
	 */
	public static byte[] YV12toYUV420Planar(byte[] Src, byte[] Dst, int iWidth, int iHeight)
	{
		
		int y = iWidth*iHeight;
		int uv = y/4;
	  // in case of iWidth not 16x
		if (Src.length != y + 2 * uv)
		{
	    int paddedWidth = iWidth/2%16 == 0 ? 0 : 16 - (iWidth/2%16);
	    uv += paddedWidth*((iHeight/2));
		}

	  System.arraycopy(Src, 0, Dst, 0, y);

	  // swap 2 u/v planes
	  System.arraycopy(Src, y + uv, Dst, y, uv);
	  System.arraycopy(Src, y, Dst, y + uv, uv);

	  return Dst;
	}

	/**
	 * Walks the codec list in order and returns the first encoder that lists mimeType, compared
	 * case-insensitively, or null when none does.
	 */
	private static MediaCodecInfo findEncoder(String mimeType){
		int numCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < numCodecs; i++) {
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			if (!codecInfo.isEncoder()) continue;
			String[] types = codecInfo.getSupportedTypes();
			for (int j = 0; j < types.length; j++) {
		        if (types[j].equalsIgnoreCase(mimeType)) {
					return codecInfo;
				}
			}
		}
		return null;
	}
	
	/**
	 * Format frame type from input buffer.
	 */
	protected int frameType = 0x00000000;

	/**
	 * Format frame type from MediaCodec buffer.
	 */
	protected int codecFrameType = 0;
	
	/**
	 * Frame size
	 */
	protected int frameSize = 0;
	
	/**
	 * MediaCodec instance.
	 */
	protected MediaCodec mediaCodec = null;
	
	/**
	 * Sink that receives the encoded packets.
	 */
	protected IDataSink client = null;
	
	/* Width and height of the video. */
	protected int width = 320;
	protected int height = 240;

	/**
	 * Read by drain when the first config buffer arrives, so the sprop-parameter-sets value is
	 * written only if a track was set by then.
	 */
	private volatile SDPTrack sdpTrack = null;

	protected int framerate = 30;
	
	/**
	 * Given to KEY_I_FRAME_INTERVAL, and multiplied by framerate for the packet count after which
	 * a key frame is requested.
	 */
	protected int keyFramerate = 2;
	
	/**
	 * Sent as KEY_BIT_RATE; drain may divide it by 1000 once when the measured output is far above
	 * it.
	 */
	protected int bitrate = 256;
	
	/**
	 * Set by close; ends encode's drain loop and stops encode before it queues input.
	 */
	private boolean closed = false;
	
	/**
	 * Set by setBitrate and by drain's bitrate checks; the next encode call recreates the codec
	 * from format and clears it.
	 */
	private boolean needsCodecReset = false;
	
	/**
	 * Turned on by the first codec-config buffer. Until then encode queues every frame regardless
	 * of suppressed or network state.
	 */
	protected boolean videoCodecReady = false;
	
	protected boolean muted = false;
	
	/**
	 * While true, a key frame is requested after only 10 packets instead of
	 * keyFramerate*framerate.
	 */
	protected boolean waitingForKeyframe = true;
	
	private int orientation = 0;
	/**
	 * When set after the codec is ready, encode drops frames before queuing. The outer source
	 * clears it on its sub-source.
	 */
	private boolean suppressed = false;
	
	/**
	 * Counts the first 31 calls, then holds the pacing clock in milliseconds.
	 */
	private double lastFrameTimeMs = 0;
	
	protected boolean customFrameHandled = false;
	
	/**
	 * Last presentation time handed to the codec, kept so timestamps always rise by at least 6667
	 * µs.
	 */
	private long lastPtsUs = -750000L;
	
	/**
	 * Output packets since the last key frame or request; shared with the sub-source's buffer
	 * listener.
	 */
	int keyFrameCounter = 0;
	
	/**
	 * NV21 copy of the last prepared frame, filled only while a frame listener is set and read by
	 * encode for it.
	 */
	private byte[] nv21Frame;
	private byte[] rgbFrame;
	
	r5fl formatListener = null;
	r5bl bufferListener = null;
	public byte[] lastFrame;
	/**
	 * Once true, drain skips all bitrate measurement for the life of this object.
	 */
	private boolean bitrateTooHigh = false;
	private double measuredBitrate = 0;
	private double windowStartMs = 0;
	/**
	 * Bytes of encoder output counted since windowStartMs.
	 */
	private long bytesInWindow = 0;
	private long lastEncodeTime;
	/**
	 * Index of the output buffer drain holds, reset to -4 after each release.
	 */
	private int outputBufferIndex;
	private MediaFormat format;
	public static final int max_packet_size = 2000;
	/**
	 * Last SPS and PPS bodies split from a config buffer, without the leading start code.
	 */
	private byte[] spsNal;
	private byte[] ppsNal;
	private R5VideoSource subSource;
	private R5FrameListener frameListener;
	
	/**
	 * Builds a second encoder with no-op hooks, configured with this source's size, rate and key
	 * interval but its own bitrate. encode forwards each frame that reaches its end with the same
	 * pts, and the sub-source's buffer listener packetizes that output into this source's client.
	 */
	public void InitSubSource(int bitrateKbps) {
		subSource = new R5VideoSource() {
			@Override
			public void startEncoding() {

			}

			@Override
			public void stopEncoding() {

			}

			@Override
			public void setPreviewDisplay(SurfaceHolder display) {

			}

			@Override
			protected void initSource() {

			}
		};

		// The argument is in kbps and configure takes bps, e.g. 500 becomes 500000.
		subSource.configure(width, height, framerate, keyFramerate, bitrateKbps * 1000);

		// Skips encode's pacing so the sub-source encodes exactly the frames this source passes
		// on.
		subSource.customFrameHandled = true;
		subSource.suppressed = true;
		subSource.framerate = framerate;

		subSource.formatListener = new r5fl() {

			@Override
			public void omf(MediaFormat format) {
				// Clears this source's formatListener, not the sub-source's.
				formatListener = null;
			}
		};

		// Runs from the sub-source's drain with the raw output buffer; packets go to this source's
		// client with this source as pdg.source.
		subSource.bufferListener = new r5bl() {

			@Override
			public void ob(ByteBuffer encoderOutputBuffer, MediaCodec.BufferInfo bufferInfo) {
				// Skips the four-byte start code at the front of the encoder output.
				encoderOutputBuffer.position(bufferInfo.offset + 4);
				byte[] frame = new byte[bufferInfo.size - 4];
				encoderOutputBuffer.get(frame);
				int length;
				int offset = 0;
				int nri;
				int nalType;
				int keyFrameCounterThreshold = -1;
				byte nal;
				boolean isIDR = false;
		    	if(frame != null){
		    		nal = frame[0];
			    	nri = (nal >> 5) & 0x03;
			    	nalType = nal & 0x1f;

			    	if(nalType == 5){
			    		isIDR = true;
			    		subSource.keyFrameCounter = 0;
			    	}

					if(isIDR){
						waitingForKeyframe = false;
					}

			    	// Before the first IDR the request threshold is 10 packets, then
			    	// keyFramerate*framerate, e.g. 2*30 = 60.
			    	keyFrameCounterThreshold = waitingForKeyframe ? 10 : keyFramerate * framerate;

					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
						if(subSource.keyFrameCounter++ > keyFrameCounterThreshold){
							subSource.RequestKeyFrame();
							subSource.keyFrameCounter = 0;
						}

		    		if(client != null) {
		    			IDataSink.PacketDataGroup pdg = new IDataSink.PacketDataGroup();
		    			byte[] newarr;
		    			if(
		                  (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 &&
		                  (frame[0] & 0x1f) == 7) {
		    				boolean foundIDR = false;
		    				int idrPosition = 0;
		    				for(int i = 1; i < frame.length; ++i) {
		    					if (i < frame.length - 4) {
			    					if(frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 0 && frame[i + 3] == 1) {
			    						if((frame[i + 4] & 0x1f) == 8) {
			    							foundIDR = true;
			    							idrPosition = i + 4;
			    							break;
										}

				    				}
			    				}
		    				}
		    				if(foundIDR) {
		    					spsNal = new byte[idrPosition - 4];
		    					System.arraycopy(frame, 0, spsNal, 0, idrPosition - 4);
		    					ppsNal = new byte[frame.length - idrPosition];
		    					System.arraycopy(frame, idrPosition, ppsNal, 0, frame.length - idrPosition);
		    					frame = Arrays.copyOfRange(frame, idrPosition - 4, frame.length);
		    					pdg.setKey(true);
		    					foundIDR = false;
		    				}
						}
		    			
		    			nal = frame[0];
	    		    	nri = (nal >> 5) & 0x03;
	    		    	nalType = nal & 0x1f;
	    				if(nalType == 5) { 
	    					subSource.keyFrameCounter = 0;
	    					pdg.setKey(true);
	    				}
	        			
	    				if(pdg.isKeyFrame()) {
	        				waitingForKeyframe = false;
	        			}
	        			
	    				if(Build.VERSION.SDK_INT >= 19){
	        				if(subSource.keyFrameCounter++ > (waitingForKeyframe ? 10 : keyFramerate * framerate) ){
	        					subSource.RequestKeyFrame();
	        					subSource.keyFrameCounter = 0;
	        				}
	        			}

						length = frame.length;
						offset = 0;
                		
    					// Same FU-A style fragmentation as in drain, into pooled buffers plus an
    					// exactly sized last fragment.
    					if(length > max_packet_size){
    						PacketBufferPool.reserve((frame.length - 1) / (max_packet_size - 1));
    						byte fuIndicator = (byte)((nri << 5) | 28);
    		    			IDataSink.PacketData ppd = new IDataSink.PacketData();
    		    			ppd.outData = PacketBufferPool.obtain();
    		    			ppd.outData[0] = fuIndicator;
    		    			ppd.outData[1] = (byte)(nalType | 128);
    		    			System.arraycopy(frame, offset + 1, ppd.outData, 2, max_packet_size - 1);
    		    			pdg.packets.add(ppd);
    		    			
    	    				offset += max_packet_size;
    	    				while(offset < frame.length) {
    	    					if(frame.length - offset > (max_packet_size - 1)) {
    	    		    				ppd = new IDataSink.PacketData();
    	    		    				ppd.outData = PacketBufferPool.obtain();
    	    		    				ppd.outData[0] = fuIndicator;
    	    		    				ppd.outData[1] = (byte)(nalType | 0);
    	    		    				System.arraycopy(frame, offset, ppd.outData, 2, max_packet_size - 1);
    	    		    				pdg.packets.add(ppd);
    	    		    				offset += (max_packet_size - 1);
    	    					}
    	    					else {
    	    						newarr = new byte[frame.length - offset];
    	    	    		    	ppd = new IDataSink.PacketData();
	    	    		    		ppd.outData = new byte[newarr.length + 2];
	    	    		    		ppd.outData[0] = fuIndicator;
	    	    		    		ppd.outData[1] = (byte)(nalType | 64);
	    	    		    		System.arraycopy(frame, offset, ppd.outData, 2, newarr.length);
	    	    		    		pdg.source = R5VideoSource.this;
	    	    		    		pdg.packets.add(ppd);
	    	    		    		pdg.timeUS = bufferInfo.presentationTimeUs;
	    	    		    		lastEncodeTime = pdg.timeUS;
	    	    		    		client.write(pdg);
	    	    		    	
	    		    				break;
	    					  }
    	    				}
    					}
			    		else {
			    			pdg.source = R5VideoSource.this;
                			IDataSink.PacketData ppd = new IDataSink.PacketData();
                			ppd.outData = frame.clone();
                    		pdg.packets.add(ppd);
                    		pdg.timeUS = bufferInfo.presentationTimeUs;
                    		lastEncodeTime = pdg.timeUS;
                    		
    			    		client.write(pdg);
			    		}
		    		}
		    	}

			}
		};
	}

	/**
	 * On API 19 and later asks the running codec for a sync frame and restarts the counter; on
	 * older APIs it does nothing. mediaCodec must be non-null.
	 */
	public void RequestKeyFrame(){
		// If android version is KitKat or later
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Bundle p = new Bundle();
			p.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
			mediaCodec.setParameters(p);
			keyFrameCounter = 0;
		}
	}

	MediaFormat getMediaFormat(){
		return format;
	}

	void configure(int width, int height, int framerate, int keyFramerate, int bitrate){
		// -1 marks that no color format was chosen yet; it stays -1 if the encoder lists no color
		// formats.
		codecFrameType = -1;

		this.width = width;
		this.height = height;
		this.bitrate = bitrate;
		this.framerate = framerate;
		this.keyFramerate = keyFramerate;

		// Runs after the new size and rates are stored and before the codec exists, so subclasses
		// see the final values.
		initSource();

        MediaCodecInfo codecInfo = findEncoder("video/avc");
		if(codecInfo == null){
			Log.e("AvcEncoder", "FATAL: no avc encoder");
			// With no AVC encoder on the device the process exits here.
			System.exit(1);
			return;
		}
        
        format = MediaFormat.createVideoFormat("video/avc", this.width, this.height);
        format.setInteger(MediaFormat.KEY_HEIGHT, this.height);

		format.setInteger(MediaFormat.KEY_WIDTH, this.width);
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        format.setInteger(MediaFormat.KEY_BIT_RATE, this.bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, this.framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, this.keyFramerate);
        
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType("video/avc");
        for(MediaCodecInfo.CodecProfileLevel lvl : codecCapabilities.profileLevels) {
        	Log.d("Codecs", "\tProfile " + lvl.profile);
			Log.d("Codecs", "\tLevel " + lvl.level);
        }
        String hurr = "";
        // the first known format wins; otherwise the last listed one is used
        for(int c : codecCapabilities.colorFormats) {
        	if(c == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) { 
        		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, c);
        		codecFrameType = c;
        		hurr = "COLOR_FormatYUV420Planar";
        		break;
        	}
        	else {
        		if(c == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
        			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, c);
        			codecFrameType = c;
        			hurr = "COLOR_FormatYUV420SemiPlanar";
        			break;
        		}
        		else if(c == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar) {
        			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar);
        			codecFrameType = c;
        			hurr = "COLOR_TI_FormatYUV420PackedSemiPlanar";
        			break;
        		}	
        		else {
        			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, c);
        			codecFrameType = c;
        			hurr = "not enumerated";
        		}
        	}
        }
        Log.d("Codecs", "choosen color format " + Integer.toHexString(codecFrameType) + " - called " + hurr);
        
        try {
            mediaCodec = MediaCodec.createEncoderByType("video/avc");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            	MediaCodecInfo info = mediaCodec.getCodecInfo();
            	String name = info.getName();
            	Log.d("Codecs", "Media codec is using " + name);
            }
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();

			// Starts the first bitrate window at the moment the codec starts.
			windowStartMs = System.nanoTime() / 1000000.0;
		}
        catch (Exception e) {
            // A failure here is only logged and mediaCodec may stay null; encode then returns
            // before queuing input.
            e.printStackTrace();
        }
        Log.d("Codecs", "video codec started.");
	}
    
    /**
     * Synchronized with encode, so a frame in progress finishes before the codec is stopped.
     */
    public synchronized void close() {
    	try {
    		// Set first, so encode's loop and queuing step stop even if the release below throws.
    		closed = true;
    		// When the codec was already released, the sub-source is left as it is.
    		if(mediaCodec == null)
				return;
    		mediaCodec.stop();
    		mediaCodec.release();
    		mediaCodec = null;
    		
    		if(subSource != null) {
    			subSource.close();
    			subSource.formatListener = null;
    			subSource.bufferListener = null;
    			subSource = null;
    		}
    	}
        catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Handles at most one output event per call. It returns true when more output may be pending,
     * and false on timeout, unexpected status, a codec reset request, end of stream or
     * IllegalStateException.
     */
    public boolean drain() {
    	try {
	    	ByteBuffer[] encoderOutputBuffers = mediaCodec.getOutputBuffers();
	    	MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
	    	// Waits at most 100 µs for output.
	    	outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 100);
	    	if(outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER){
		    	return false;
		    }
	    	else if(outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
                // The refreshed array is not kept; each drain call fetches the buffers again.
                mediaCodec.getOutputBuffers();
                Log.d(logTag, "decoder output buffers changed");
                return true;
	    	}
	    	else if(outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
	    		MediaFormat newFormat = mediaCodec.getOutputFormat();
	    		Log.d(logTag, "encoder output format changed: " + newFormat);
	    		return true;
	    	}
	    	else if(outputBufferIndex < 0){
                Log.d(logTag, "unexpected result from encoder.dequeueOutputBuffer: " + outputBufferIndex);
	    		return false;
	    	}
	    	ByteBuffer encoderOutputBuffer = encoderOutputBuffers[outputBufferIndex];
	    	if(encoderOutputBuffer == null){
		    	Log.d(logTag, "encoderOutputBuffer " + outputBufferIndex + " was null");
		    	return false;
		    }
	    	if (bufferInfo.size != 0){
				// Skips the four-byte start code in front of the first NAL unit, so frame[0] is
				// its header byte.
				encoderOutputBuffer.position(bufferInfo.offset + 4);
				encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);

		    	byte[] frame = new byte[bufferInfo.size - 4];
		    	encoderOutputBuffer.get(frame);
		    	// Only a source without its own sub-source, such as the sub-source itself, feeds
		    	// the listeners. The format listener fires once with the output format.
		    	if (subSource == null) {
					if (formatListener != null) {
						formatListener.omf(mediaCodec.getOutputFormat());
						formatListener = null;
					}
					if (bufferListener != null) {
						bufferListener.ob(encoderOutputBuffer, bufferInfo);
					}
				}

		      	//SPS and PPS frame
		      	if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
		    		// Finds the four-byte start code before the PPS (NAL type 8). For [10-byte
		    		// SPS][00 00 00 01][4-byte PPS], i is 10: spsNal gets 10 bytes and ppsNal the
		    		// 4 bytes from index 14.
		    		for(int i = 1; i < frame.length; ++i) {
		    			if (i < frame.length - 4) {
			    			if(frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 0 && frame[i + 3] == 1) {
			    				if((frame[i + 4] & 0x1f) == 8) {
			    					int ppsStart = i + 4;
						    		spsNal = new byte[i];
						    		System.arraycopy(frame, 0, spsNal, 0, i);
						    		ppsNal = new byte[frame.length - ppsStart];
						    		System.arraycopy(frame, ppsStart, ppsNal, 0, frame.length - ppsStart);
			    					break;
			    				}
		    				}
		    			}
		    		}
		    		
		    		// Base64 without line breaks, as one string per parameter set.
		    		String hurr = Base64.encodeToString(spsNal, Base64.NO_WRAP);
					String durr = Base64.encodeToString(ppsNal, Base64.NO_WRAP);
					System.out.println(hurr.toString());
					System.out.println(durr.toString());
		    		// Only the first config buffer publishes. sprop-parameter-sets is set to the
		    		// two Base64 strings joined by a comma, and videoCodecReady() fires once.
		    		// The parameter sets are written to sdpTrack when one is set.
		    		if(!videoCodecReady) {
		    			videoCodecReady = true;
		    			if(client != null) 
							client.videoCodecReady();
		    			if(sdpTrack != null)
		    				sdpTrack.format.parameters.put("sprop-parameter-sets", hurr + "," + durr);
		    		}
		      	}
		      	else {
		      		if (!bitrateTooHigh) {
		      		double nowMs = System.nanoTime() / 1000000.0;
		      		// More than 10 s since the window started means output stalled, so the buffer
		      		// is dropped and the codec recreated on the next encode.
		      		if(nowMs - windowStartMs > 10000) {
		      			mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
		      			// no output buffer is held any more
		      			outputBufferIndex = -4;
		      			needsCodecReset = true;
		      			return false;
		      		}
		      		// A gap over max(500, 3000/framerate) ms, which is 500 ms at 30 fps, restarts
		      		// the window and the average from zero.
		      		if(nowMs - windowStartMs > Math.max(500, 3000 / framerate)) {
		      			windowStartMs = nowMs;
		      			measuredBitrate = 0;
		      		}
		      		
		      		bytesInWindow += bufferInfo.size;
			    	// Averages over windows longer than 200 ms. Example: 15000 bytes in 250 ms
			    	// give 480000 bps, so measuredBitrate moves 5% toward it.
			    	if(nowMs - windowStartMs > 200) { 
			    		double msInWindow = nowMs - windowStartMs;
			    		double bitrateThisWindow = bytesInWindow * 8 / (msInWindow / 1000);
			    		measuredBitrate = 0.05 * bitrateThisWindow + 0.95 * measuredBitrate;
			    		bytesInWindow = 0;
			    		windowStartMs = nowMs;
			    		
			    		// With bitrate 256000 the limit is 576000 bps. Past it, bitrate becomes
			    		// 256, format is updated and the codec is recreated on the next encode.
			    		bitrateTooHigh = measuredBitrate > bitrate * 2.25;
			    		if(bitrateTooHigh) {
			    			Log.d(logTag, "Bitrate is being mishandled (" + measuredBitrate + "bps vs " + bitrate + "), resetting to supplying Kbps instead of bps.");
			    			bitrate /= 1000;
			    			format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
			    			mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
			    			outputBufferIndex = -4;
			    			needsCodecReset = true;
			    			return false;
			    		}
			    	}
		      		}

				if(client != null) {
    				IDataSink.PacketDataGroup pdg = new IDataSink.PacketDataGroup();
    				byte[] newarr = frame;
	    			byte nal;
	    			// Searches for a four- or three-byte start code before the IDR slice (NAL type
	    			// 5) and keeps the IDR slice onward, marking the group as a key frame.
	    			if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0 && (frame[0] & 0x1f) == 7) { // key frame starting with inline SPS/PPS: send only the IDR slice
	    				boolean foundIDR = false;
	    				int idrPosition = 0;
	    				for(int i = 1; i < frame.length; ++i) {
	    					if (i < frame.length - 4) {
		    					if(frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 0 && frame[i + 3] == 1) {
		    						if((frame[i + 4] & 0x1f) == 5) {
		    							foundIDR = true;
		    							idrPosition = i + 4;
		    							break;
			    					}
		    					}
		    					else if(i < frame.length - 3){
		    						if(frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1) {
		    							if((frame[i + 3] & 0x1f) == 5) {
		    								foundIDR = true;
		    								idrPosition = i + 3;
		    								break;
			    						}
			    					}
			    				}
		    				}
	    				}
	    				if(foundIDR) {
	    					newarr = new byte[frame.length - idrPosition];
	    					System.arraycopy(frame, idrPosition, newarr, 0, newarr.length);
	    					pdg.setKey(true);
	    					foundIDR = false;
	    				}
	    			}
	    			
		    		// The NRI bits of the header are copied into the FU indicator; type 5 marks a
		    		// key frame and restarts the request counter.
		    		nal = newarr[0];
	    		    int nri = (nal >> 5) & 0x03;
	    		    int type = nal & 0x1f;
	    			if(type == 5) { 
	    				keyFrameCounter = 0;
	    				pdg.setKey(true);
	    			}	    				
	    		    
	    			if(pdg.isKeyFrame()) {
	        			waitingForKeyframe = false;
	        		}
	        		
	    			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	        			// A key frame is requested once the counter passes the threshold, e.g.
	        			// after more than 60 packets at 2 s and 30 fps.
	        			if(keyFrameCounter++ > (waitingForKeyframe ? 10 : keyFramerate * framerate) ){
	        				RequestKeyFrame();
	        				keyFrameCounter = 0;
	        			}
	        		}
	        		
	    		    int length = newarr.length;
	    		    int offset = 0;

					// Header byte 0 is replaced by the FU indicator and header. For 5000 bytes:
					// the first fragment carries bytes 1..1999, offset becomes 2000, the middle
					// one carries 2000..3998, and the last carries 1001 bytes in a 1003-byte
					// array.
					if(length > max_packet_size){
    					// (5000 - 1) / 1999 gives 2 for that example, matching the two pooled
    					// buffers it uses. Pooled buffers must hold at least 2001 bytes.
    					PacketBufferPool.reserve((newarr.length - 1) / (max_packet_size -1));
	    				byte fuIndicator = (byte)((nri << 5) | 28);
		    			IDataSink.PacketData ppd = new IDataSink.PacketData();
		    			ppd.outData = PacketBufferPool.obtain();
		    			ppd.outData[0] = fuIndicator;
		    			// 128 sets the start bit; middle fragments carry no flag bits, and 64 sets
		    			// the end bit on the last.
		    			ppd.outData[1] = (byte)(type | 128);
			    		System.arraycopy(newarr, offset + 1, ppd.outData, 2, max_packet_size - 1);
			    		pdg.packets.add(ppd);
	    				// the first fragment carried bytes 1 .. max_packet_size - 1
	    				offset += max_packet_size;
	    				while(offset < newarr.length) {
	    					if(newarr.length - offset > (max_packet_size - 1)) {
				    			ppd = new IDataSink.PacketData();
				    			ppd.outData = PacketBufferPool.obtain();
				    			ppd.outData[0] = fuIndicator;
				    			ppd.outData[1] = (byte)(type | 0);
				    			System.arraycopy(newarr, offset, ppd.outData, 2, max_packet_size - 1);
					    		pdg.packets.add(ppd);
				    			offset += (max_packet_size - 1);
	    					}
	    					else {
		    		    	    ppd = new IDataSink.PacketData();
		    		    	    ppd.outData = new byte[newarr.length - offset+2];
		    		    	    ppd.outData[0] = fuIndicator;
		    		    	    ppd.outData[1] = (byte)(type | 64);
		    		    	    System.arraycopy(newarr, offset, ppd.outData, 2, newarr.length - offset);
		    		    	    pdg.source = R5VideoSource.this;
		    		    	    pdg.packets.add(ppd);
		    		    	    pdg.timeUS = bufferInfo.presentationTimeUs;
		    		    	    lastEncodeTime = pdg.timeUS;
		    		    	    // The group is written only once, with the last fragment, so the
		    		    	    // client gets every fragment of the NAL unit together.
		    		    	    client.write(pdg);
				    			break;
	    					}
	    				}
    				}
	        		else {
	        			pdg.source = R5VideoSource.this;
                		IDataSink.PacketData ppd = new IDataSink.PacketData();
                		// A NAL unit of up to 2000 bytes goes as one packet, copied so the encoder
                		// buffer can be reused.
                		ppd.outData = newarr.clone();
                    	pdg.packets.add(ppd);
                    	pdg.timeUS = bufferInfo.presentationTimeUs;
                    	lastEncodeTime = pdg.timeUS;

			    		client.write(pdg);
	        		}
	    		}
		      	}
	    	}
	    	// Every path that reaches here returns the buffer to the codec. The earlier returns
	    	// after releasing set the index the same way.
	    	mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
	    	outputBufferIndex = -4;
	    	return (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0;
    	}
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    	return false;
    }

	/**
	 * Send a raw frame to the encoder. This method is also called by subclasses.
	 * @param input Input byte array
	 * @param pts frame's pts
	 */
	public synchronized void encode(byte[] input, long pts, boolean reset) {
		// Pacing: the first 31 calls pass freely while lastFrameTimeMs counts from 1 to 31, then
		// it switches to wall-clock time.
		if(!customFrameHandled) {
			long now = System.currentTimeMillis();
			if(lastFrameTimeMs < 31) {
				lastFrameTimeMs += 1;
				if(lastFrameTimeMs > 30)
					lastFrameTimeMs = now;
			}
    		else {
				// At 30 fps a frame arriving less than 33.3 ms after the clock is dropped. The
				// clock then advances by one interval, not to now, so the average rate holds at
				// the nominal fps.
				if(now - lastFrameTimeMs < 1000.0 / framerate)
					return;

    			lastFrameTimeMs = lastFrameTimeMs + (1000.0 / framerate);
    		}    	
		}

		// Timestamps must rise by at least 6667 µs. Given 1000000 after 998000, the frame is sent
		// with 1004667 instead.
		if (pts < lastPtsUs + 6667)
		{
			pts = lastPtsUs + 6667;
			lastPtsUs += 6667;
		} else
		{
			lastPtsUs = pts;
		}

		// Needs prepareFrame to have filled nv21Frame. The frame goes through a quality-50 JPEG
		// round trip to get ARGB pixels, then is repacked as RGB bytes in a buffer reused across
		// calls.
		if(frameListener != null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			YuvImage yuvimage = new YuvImage(nv21Frame, ImageFormat.NV21, width, height, null);
			yuvimage.compressToJpeg(new Rect(0, 0, width, height), 50, baos);
			Bitmap bmp = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
			int[] pixels = new int[width * height];
			bmp.getPixels(pixels, 0, width, 0, 0, width, height);
			if(rgbFrame == null)
				rgbFrame = new byte[width * height * 3];

			for(int i = 0; i < pixels.length; ++i){
				rgbFrame[i * 3] = (byte)Color.red(pixels[i]);
				rgbFrame[i * 3 + 1] = (byte)Color.green(pixels[i]);
				rgbFrame[i * 3 + 2] = (byte)Color.blue(pixels[i]);
			}
			frameListener.onBytesReceived(rgbFrame, width, height);
		}

		try {
	    	// Empties all pending encoder output before queuing, so packets leave in order and
	    	// buffers are freed.
	    	while(!closed)
	    		if(!drain())
	    			break;
		} catch (Exception e) {
			return;
		}

		if(closed)
			return;

		// Before the codec is ready, frames are always queued so the encoder can emit its config
		// buffer.
		if(videoCodecReady) {
			if(suppressed) {
				return;
			}
			else if(client != null) {
				if(!client.networkIsReady())
					return;
			}
		}

		if(subSource != null) {
			((R5VideoSource)subSource).suppressed = false;
		}

		try {
			if(mediaCodec == null)
				return;
			// Recreates the codec from format, which carries any bitrate change; a failed restart
			// is only logged.
			if(reset || needsCodecReset) {
				Log.d("VCodec", "Resetting encoding");
				mediaCodec.stop();
				mediaCodec.release();
				mediaCodec = null;

				try {
					mediaCodec = MediaCodec.createEncoderByType("video/avc");
					mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
					mediaCodec.start();

					windowStartMs = System.nanoTime() / 1000000.0;
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				needsCodecReset = false;
			}

			// Waits at most 10 µs for an input buffer; if none is free the frame is not encoded
			// but is still passed to the sub-source.
			int inputBufferIndex = mediaCodec.dequeueInputBuffer(10);
			if(inputBufferIndex >= 0) {
				ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
				ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
				inputBuffer.clear();
				inputBuffer.limit( input.length);
				if(inputBuffer.limit() > input.length)
					return;
				inputBuffer.put(input);
				mediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, pts, 0);
			}
		} catch (IllegalStateException e){
			e.printStackTrace();
		}

		if(subSource != null) {
			subSource.encode(input, pts, reset);
		}
	}
	
    public int getBitrate() {
		return bitrate;
	}
    
    public IDataSink getClient() {
		return client;
	}
    
    /**
     * Width over height as a float, e.g. 320x240 gives 1.333.
     */
    public float getDisplayAspect() {
		return ((float)width) / ((float)height);
	}
    
	public int getFrameSize() {
		return frameSize;
	}

	public int getFramerate() {
		return framerate;
	}

	public int getHeight() {
		return height;
	}

	public int getKeyFramerate() {
		return keyFramerate;
	}

	public long getLastEncodeTime() {
		return lastEncodeTime;
	}
	
    @Override
	public String getName() {
    	return "H264 Encoder";
	}

    public int getOrientation() {
    	return orientation;
    }
    
    @Override
	public SDPTrack getSDPTrack() {
		return sdpTrack;
	}

	public int getWidth() {
		return width;
	}

	protected abstract void initSource();

	public boolean isMuted() {
		return muted;
	}

	/**
	 * Convert a captured YV12 frame into the encoder's color format.
	 * @param input Input byte array
	 * @param output Output byte array
	 */
	public void prepareFrame(byte[] input, byte[] output) {
		// Converts only after configure chose a color format and only when the frame type equals
		// the one this method expects; otherwise output is left untouched.
		if(codecFrameType == 0 || frameType != 0x32315659)
			return;

    	/*
    	 * If video is muted:
    	 * 		produce a black image of the same size as the original frame.
    	 * If video is not muted:
    	 * 		handle the case for the color format of the original frame.
    	 */
		if(muted) {
			// Y bytes of 0 and chroma bytes of 128 give a black frame in any of the chosen
			// layouts.
			for (int i = 0; i < output.length; i++) 
				output[i] = (byte)(i < width * height ? 0 : 128);
		} 
		else {
			if (codecFrameType ==  MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar){
				YV12toYUV420PackedSemiPlanar(input, output, width, height);
			} else if (codecFrameType == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
				YV12ToSemiPlanar(input, output, width, height);
			} else if (codecFrameType == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
				YV12toYUV420Planar(input, output, width, height);
			} else {
				// Any unlisted color format, including -1, gets the I420 plane order.
				SwapYV12toI420(input, output, width, height);
			}
			if(frameListener != null){
				if(nv21Frame == null)
					nv21Frame = new byte[input.length];

				YV12toNV21(input, nv21Frame, width, height);
			}
		}
	}

	public abstract void setPreviewDisplay(SurfaceHolder display);

	public abstract void startEncoding();

	/**
	 * Takes effect on the next encode, which recreates the codec. The other setters change only
	 * fields read at configure or pacing time.
	 */
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
		if(format != null)
			format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
		needsCodecReset = true;
	}

	public void setClient(IDataSink client) {
		this.client = client;
	}

    public void setFrameListener(R5FrameListener listener) {
		this.frameListener = listener;
	}

	public void setFrameType(int frameType) {
		this.frameType = frameType;
	}

	/**
	 * Changes pacing and the key frame threshold only; the running codec keeps its configured
	 * frame rate.
	 */
	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setKeyFramerate(int keyFramerate) {
		this.keyFramerate = keyFramerate;
	}
    
    public void setMuted(boolean muted) {
    	this.muted = muted;
    }
    
    public void setOrientation(int rotation) {
		// Maps any integer into 0..359, e.g. -90 becomes 270 and 450 becomes 90, then asks the
		// client to resend stream metadata.
		this.orientation = (((rotation % 360) + 360) % 360);
		if(client != null) {
			client.updateStreamMeta();
		}
	}
    
    @Override
	public void setSDPTrack(SDPTrack sdpTrack) {
		this.sdpTrack = sdpTrack;
	}
	
    public void setWidth(int width) {
		this.width = width;
	}

	public abstract void stopEncoding();
}
