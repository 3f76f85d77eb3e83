/*
 * Scores candidate router vendors and models against one set of detection information and keeps
 * the strongest. detect caches each result by its input, times the work and reports it to the
 * debug log and usage analytics, and delegates the scoring to timedDetect. timedDetect returns
 * early for missing or unresponsive input. Otherwise it tries the vendor that HNAP names, and
 * failing that it scans every stock-firmware vendor and then every third-party vendor. For each
 * vendor, the array form of findCurrentLeader builds one vendor comparison. The scalar form then
 * scores the vendor alone and each model, combining MAC, web server, text and ISP metrics, and the
 * running leader is passed from call to call.
 */
package com.Telreria.RouterCheck.detection;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.SessionID;
import com.Telreria.RouterCheck.isp.ISPDatabase;
import com.Telreria.RouterCheck.router.types.AbstractRouter;
import com.Telreria.RouterCheck.router.types.Stock.StockFirmwareRouter;
import com.Telreria.RouterCheck.router.types.ThirdParty.ThirdPartyFirmwareRouter;
import com.Telreria.RouterCheck.router.types.WikiDevi.VendorData;
import com.Telreria.RouterCheck.status.RouterModelInformation;
import com.Telreria.util.OperatingSystem;
import com.Telreria.util.analytics.AnalyticsTransaction;
import com.Telreria.util.analytics.TelreriaUsageAnalytics;
import com.Telreria.util.debug.Debug;
import com.Telreria.util.debug.DebugLog;
import com.Telreria.util.net.MACAddress.MACAddressInformation;
import com.Telreria.util.string.TelreriaStringCompare;
import com.Telreria.util.string.StringUtil;
import com.Telreria.util.time.ElapsedTime;
import com.Telreria.util.time.ElapsedTimeSequence;
import com.Telreria.util.time.TelreriaTime;

import java.util.HashMap;

public class RouterDetector
{
	private static RouterDetector singleton = null;
	/**
	 * Creates the one instance lazily on the first call, so the result cache and the debug flag
	 * are shared by every caller.
	 */
	public static RouterDetector get()
	{
		if( singleton == null )
			singleton = new RouterDetector();
		
		return singleton;
	}
	
	/**
	 * Each detect call overwrites this flag, so the most recent call decides whether later debug
	 * messages reach the log.
	 */
	private boolean debug;
	
	private RouterDetector()
	{
		
	}
	
	/**
	 * Keyed by the rdi itself, so a result is reused only for an input that equals the detected one
	 * (the same object, as RouterDetectionInformation keeps Object.equals), not for any input with
	 * an equal hash code. Entries are never removed.
	 */
	private HashMap<RouterDetectionInformation,RouterModelInformation> detectedRouters = new HashMap<RouterDetectionInformation,RouterModelInformation>();
	
	/**
	 * rdi must not be null here, because its web source length is read after timedDetect's null
	 * branch.
	 */
	public RouterModelInformation detect( RouterDetectionInformation rdi, final boolean debug, final ElapsedTimeSequence timeSequence )
	{
		DebugLog.add( "######################################" );
		DebugLog.add( "### In Router Detection - debug: " + debug );
		DebugLog.add( "######################################" );
		this.debug = debug;
		RouterModelInformation rmi;
		
		// if we've already detected this exact router, use the results we already have
		if( detectedRouters.containsKey( rdi ) )
		{
			// A cache hit skips the analytics calls and adds no event to timeSequence; only a
			// fresh detection does both.
			DebugLog.add( "Using previously found router" );
			rmi = this.detectedRouters.get( rdi );
		}
		else
		{
			String serialNumber = "";
			AnalyticsTransaction at = TelreriaUsageAnalytics.get().startTransaction( 4000, 7,  serialNumber, SessionID.getSessionID(), 500L );
			ElapsedTime timer = new ElapsedTime();		
			debug( "Starting to detect" );
			// One timing object gathers every stage timer for this detection, and its summary
			// feeds both the analytics record and timeSequence.
			DetectionTimingInfo timing = new DetectionTimingInfo();
			rmi = timedDetect( rdi, debug, timing );
			debug( "" );
			debug( "Total time for detect: " + ElapsedTime.millisecondsAsString( timer.timeInMillis() ) );
			debug( timing.toString() );
	
			TelreriaUsageAnalytics.get().debug( serialNumber, SessionID.getSessionID(),  OperatingSystem.getMemoryEnvironmentAsString(), RouterCheckGlobalData.getApplicationBasicInfo(),
					timing.getSummary() );
			TelreriaUsageAnalytics.get().debug( serialNumber, SessionID.getSessionID(),  OperatingSystem.getMemoryEnvironmentAsString(), RouterCheckGlobalData.getApplicationBasicInfo(),
					rdi.getWebSourceLength() );
			TelreriaUsageAnalytics.get().endTransaction( at,  serialNumber, SessionID.getSessionID(),  OperatingSystem.getMemoryEnvironmentAsString(), RouterCheckGlobalData.getApplicationBasicInfo(), "", 0L, 0L, 0L, 0L, 0L );
			
			// Stored only after scoring finishes, so a later call with the same key returns this
			// object without rescoring.
			this.detectedRouters.put( rdi, rmi );
			
			timeSequence.addEvent( timing.getSummary() );
			
			DebugLog.add( "Detected Router: " + rmi.toString() );
		}
		return rmi;
	}
	
	private RouterModelInformation timedDetect( RouterDetectionInformation rdi, final boolean debug, DetectionTimingInfo timing )
	{
		debug( "Detecting the router" );
		RouterModelInformation rmi;
		// Missing input and an unresponsive router both get fixed results here, without any
		// scoring.
		if( rdi == null )
		{
			debug( "No Detection Information" );
			rmi = RouterModelInformation.getUnknownRouter( true );
		}
		else if( rdi.isRouterIsResponsive() == false )
		{
			debug( "Router Not Responsive" );
			rmi = RouterModelInformation.getUnresponsiveRouter( rdi.getUnresponsiveReason() );
		}
		else
		{
			// When HNAP answered, only the vendor it names is scored, with its firmware version. A
			// leader found here is returned at once, but if no candidate scored above zero the
			// code falls through to the full scan below.
			if( rdi.getHnapInfo().error() == false ) 
			{
				debug( "Using HNAP" );
				String raw = rdi.getHnapInfo().getVendorName();
				debug( "Raw: " + raw );
				// For example, a raw name of dlink becomes D-Link and then the first known vendor
				// that matches it; an unmatched name becomes empty.
				String vendorName = sanitizeVendorName( raw );  
				debug( "Sanitized: " + vendorName );
				AbstractRouter vendorObject = VendorData.vendorNameToObject( vendorName, rdi );
				String[] modelNames = vendorObject.getModelNames();				
				RouterDetectionResult currentLeader = findCurrentLeader( debug, vendorName, modelNames, rdi.getHnapInfo().getFirmwareVersion(), vendorObject.getWordsToIgnoreLowerCase(),
						rdi, null, timing );
				if( currentLeader != null )
					return currentLeader.getRouterModelInformation();
			}
		
			RouterDetectionResult currentLeader = null;
			debug( "Going to read files" );
			timing.getInitialization().start();
			// The first read of subclasses triggers StockFirmwareRouter's class initialization if
			// it has not yet run, so the timer around it records that cost.
			int len = StockFirmwareRouter.subclasses.length;
			timing.getInitialization().stopNoPrinting();
			debug( "Finished reading files" );

			debug( "$$$$$$$$$ Start Web Source" );
			debug( rdi.getWebSourceLowerCase() );
			debug( "$$$$$$$$$ End Web Source" );
		
			// Stock vendors come before third-party ones, and only a strictly higher score
			// replaces the leader, so on a tie the vendor scanned earlier wins; firmware is empty
			// throughout this scan.
			for( int i = 0; i < len; i++ )
			{
				StockFirmwareRouter currentVendor = StockFirmwareRouter.subclasses[i];
				String[] modelNames = currentVendor.getModelNames();
				String vendorName = currentVendor.getVendorName();
				debug( "==== Processing vendor " + vendorName + "    at " + TelreriaTime.currentTimeTelreriaEpoch() );
				currentLeader = findCurrentLeader( debug, vendorName, modelNames, "", currentVendor.getWordsToIgnoreLowerCase(), rdi, currentLeader, timing );
			}

			for( int i = 0; i < ThirdPartyFirmwareRouter.subclasses.length; i++ )
			{
				ThirdPartyFirmwareRouter currentVendor = ThirdPartyFirmwareRouter.subclasses[i];
				String[] modelNames = currentVendor.getModelNames();
				String vendorName = currentVendor.getVendorName();
				currentLeader = findCurrentLeader( debug, vendorName, modelNames, "", currentVendor.getWordsToIgnoreLowerCase(), rdi, currentLeader, timing );
			}
			// With no candidate above zero, the unknown router records whether the page used basic
			// authentication.
			if( currentLeader != null )
				rmi = currentLeader.getRouterModelInformation();
			else
				rmi = RouterModelInformation.getUnknownRouter( rdi.getWebPageInfo().getBasicAuthentication() ); 
		}
		return rmi;
	}
	/**
	 * Null is logged explicitly because at least two of the three vendor comparisons are null on
	 * each call.
	 */
	private void stringCompareDebug( TelreriaStringCompare ssc, String type )
	{
		if( ssc == null )
			debug( type + " : NULL" );
		else
			debug( type + " : Strength: " + ssc.getCompareStrength() );
	}
	/**
	 * Builds the vendor comparison once per vendor from a single source, chosen in order: the HNAP
	 * model name, the realm under basic authentication, or the web source with this vendor's
	 * ignore words. If both HNAP and the web page failed, all three comparisons stay null. It then
	 * scores the vendor with an empty model name, then each listed model, so the result is the
	 * best of the incoming leader and every candidate here.
	 */
	private RouterDetectionResult findCurrentLeader( final boolean debug, String vendorName, String[] possibleModelNames, String firmware, String[] wordsToIgnoreLowerCase,
			RouterDetectionInformation rdi, RouterDetectionResult currentLeader, DetectionTimingInfo timing )
	{
		TelreriaStringCompare hnapVendorCompare = null, realmVendorCompare = null, websourceVendorCompare = null;
		
		if( rdi.getHnapInfo().error() == false )
			hnapVendorCompare = containsVendor( "HNAP", rdi.getHnapInfo().getModelName().toLowerCase(), vendorName, new String[0], timing );
		else if( rdi.getWebPageInfo().error() == false )
		{
			if( rdi.getWebPageInfo().getBasicAuthentication() )
				realmVendorCompare = containsVendor( "Realm", rdi.getRealmLowerCase(), vendorName, new String[0], timing );
			else
				websourceVendorCompare = containsVendor( "Web Source", rdi.getWebSourceLowerCase(), vendorName, wordsToIgnoreLowerCase, timing );
		}

		stringCompareDebug( hnapVendorCompare, "HNAP" );
		stringCompareDebug( realmVendorCompare, "Realm" );
		stringCompareDebug( websourceVendorCompare, "Web Source" );

		debug( "MAC: " + rdi.getMacAddressInfo().toString() );
		RouterDetectionResult result = findCurrentLeader( debug, vendorName, hnapVendorCompare, realmVendorCompare, websourceVendorCompare, "", firmware, wordsToIgnoreLowerCase, rdi, currentLeader, timing );
		
		for( int j = 0; j < possibleModelNames.length; j++ )
		{
			String modelName = possibleModelNames[j];
			result = findCurrentLeader( debug, vendorName, hnapVendorCompare, realmVendorCompare, websourceVendorCompare, modelName, firmware, wordsToIgnoreLowerCase, rdi, result, timing );
		}
		return result;
	}
	
	/**
	 * Builds four metrics for one vendor and model pair and returns a new result only when their
	 * cumulative strength beats the leader; otherwise it returns the leader unchanged.
	 */
	private RouterDetectionResult findCurrentLeader( final boolean debug, String vendorName, TelreriaStringCompare hnapVendor, TelreriaStringCompare realmVendor, TelreriaStringCompare websourceVendor, String modelName,
			String firmware, String[] wordsToIgnore, RouterDetectionInformation rdi, RouterDetectionResult currentLeader, DetectionTimingInfo timing )
	{
		timing.getMacValue().start();
		final RouterDetectorMetrics macValue = calculateMACValue( rdi.getMacAddressInfo(), vendorName, modelName );
		timing.getMacValue().stopNoPrinting();
		
		timing.getWebServerValue().start();
		final RouterDetectorMetrics webServerValue = calculateWebServerValue( rdi.getRouterWebServer(), vendorName, modelName );
		timing.getWebServerValue().stopNoPrinting();
		
		timing.getTextValue().start();
		String webSource = "";
		
		// This raw source is used only for the ISP version lookup, and it stays empty on a page
		// error or under basic authentication.
		if( rdi.getWebPageInfo().error() == false )
			if( rdi.getWebPageInfo().getBasicAuthentication() == false )
				webSource = rdi.getWebPageInfo().getWebPageSource();
			
		RouterDetectorMetrics textValue;
		
		// This order matches the order of the vendor comparison in the array form, so each
		// calculate method receives the comparison that was built rather than a null one, which
		// calculateValue would dereference. A failed page gets zero strength and a zero
		// multiplier.
		if( rdi.getHnapInfo().error() == false )
			textValue = calculateHNAPValue( rdi.getHnapInfo().getModelName(), modelName, rdi.getHnapInfo().getVendorName(), hnapVendor );
		else if( rdi.getWebPageInfo().error() )
			textValue = new RouterDetectorMetrics( "Web Page", "There is an error", 0, 0 );
		else if( rdi.getWebPageInfo().getBasicAuthentication() )
			textValue = calculateRealmValue( rdi.getRealmLowerCase(), realmVendor, modelName );
		else
			textValue = calculateWebsourceValue( rdi.getWebSourceLowerCase(), websourceVendor, modelName, wordsToIgnore, timing );

		timing.getTextValue().stopNoPrinting();
		
		timing.getIspValue().start();
		RouterDetectorMetrics ispValue = calculateISPValue( rdi.getIsp(), vendorName, modelName, macValue, textValue );
		timing.getIspValue().stopNoPrinting();
		
		RouterDetectionCumulativeMetrics cumMetrics = new RouterDetectionCumulativeMetrics( textValue, macValue, ispValue, webServerValue );
		double currentHigh = 0;
		
		if( currentLeader != null )
			currentHigh = currentLeader.getStrength();
		
		final double cumStrength = cumMetrics.getCumulativeStrength();
		
		// Logging only: it covers candidates that beat the leader, exceed 30, or come within 1 of
		// it with a positive score, such as 11.5 against 12.0.
		if( (currentHigh < cumStrength) || (cumStrength > 30) || ((Math.abs( currentHigh - cumStrength ) < 1) && (cumStrength > 0)) )
		{
			if( debug )
			{
				debug( vendorName + " | " + modelName + " | " + cumStrength );		
				debug( cumMetrics.toString() );
			}
		}
		RouterDetectionResult result;
		
		// An equal score keeps the earlier leader, and with no leader the score must exceed zero;
		// the ISP version is looked up only for a new leader.
		if( (currentLeader == null && cumStrength > 0) || (currentLeader != null && cumStrength > currentLeader.getStrength()) )
		{
			String ispVersion = ISPDatabase.get().getISPVersion( rdi.getIsp(), webSource, vendorName, modelName );

			result = new RouterDetectionResult( cumStrength, vendorName, modelName, firmware, rdi.getWebPageInfo().getBasicAuthentication(), rdi.getMacAddressInfo().getOui(), ispVersion );		
		}
		else
			result = currentLeader;
		
		return result;		
	}
	
	/**
	 * Checks four cases in order: vendor and model, vendor only, model only, and nothing. The
	 * model counts at a compare strength of at least 0.6, and the vendor only when it is
	 * completely contained. Testing both first keeps a full match from being reported as vendor
	 * only. For example, a model strength of 0.5 with the vendor contained gives the vendor-only
	 * case. vendorCompare must not be null.
	 */
	private RouterDetectorMetrics calculateValue( String title, String textForVendorLowerCase, String textForModelLowerCase, TelreriaStringCompare vendorCompare, String model,
			String[] wordsToIgnore, int typeMultiplier, DetectionTimingInfo timing )
	{
		final TelreriaStringCompare modelCompare = containsModel( title + ": model", textForModelLowerCase, model, timing );

		if( modelCompare.isCompareStrengthAtLeast( 0.6 ) && vendorCompare.isCompletelyContained() )
		{
			RouterDetectorMetrics metrics = new RouterDetectorMetrics( title + " Value", "Vendor and model are both present", RouterDetectionTuning.getStrengthVendorAndModel( vendorCompare, modelCompare ), typeMultiplier );
			metrics.addComparison( vendorCompare );
			metrics.addComparison( modelCompare );
			return metrics;
		}
		else if( vendorCompare.isCompletelyContained() )
		{
			RouterDetectorMetrics metrics = new RouterDetectorMetrics( title + " Value", "Vendor is present", RouterDetectionTuning.getStrengthVendor( vendorCompare ), typeMultiplier );
			metrics.addComparison( vendorCompare );
			return metrics;
		}
		else if( modelCompare.isCompareStrengthAtLeast( 0.6 ) )
		{
			RouterDetectorMetrics metrics = new RouterDetectorMetrics( title + " Value", "Model is present", RouterDetectionTuning.getStrengthModel( modelCompare ), typeMultiplier );
			metrics.addComparison( modelCompare );
			return metrics;
		}
		else
		{
			RouterDetectorMetrics metrics = new RouterDetectorMetrics( title + " Value", "Nothing found", RouterDetectionTuning.getStrengthNothing( model ), typeMultiplier );
			metrics.addComparison( modelCompare );				
			return metrics;
		}
	}
	
	private RouterDetectorMetrics calculateRealmValue( String realmLowerCase, TelreriaStringCompare vendorCompare, String model )
	{
		// The realm serves as both the vendor text and the model text, with multiplier 4 and no
		// timing.
		return calculateValue( "Realm", realmLowerCase, realmLowerCase, vendorCompare, model, new String[0], 4, null );
	}
	
	private RouterDetectorMetrics calculateHNAPValue( String hnapModel, String model, String hnapVendor, TelreriaStringCompare hnapVendorCompare )
	{
		// HNAP uses multiplier 10, the largest here; with timing null, its model check is not
		// timed.
		return calculateValue( "HNAP", hnapVendor.toLowerCase(), hnapModel.toLowerCase(), hnapVendorCompare, model, new String[0], 10, null );
	}

	private RouterDetectorMetrics calculateWebsourceValue( String sourceLowerCase, TelreriaStringCompare vendorCompare, String model,
			String[] wordsToIgnore, DetectionTimingInfo timing )
	{
		timing.getWebSourceCalcuation().start();
		// Only web source scoring passes timing down, so only here is the model check timed;
		// multiplier 2.
		RouterDetectorMetrics rdm = calculateValue( "Web Source", sourceLowerCase, sourceLowerCase, vendorCompare, model, wordsToIgnore, 2, timing );
		timing.getWebSourceCalcuation().stopNoPrinting();

		return rdm;
	}
	
	private RouterDetectorMetrics calculateMACValue( MACAddressInformation macInfo, String vendor, String model )
	{
		// Starts at -1 when there is no evidence. Each exact, case-sensitive router vendor match
		// sets the value rather than adding to it, so a repeated match changes nothing but appends
		// the comment again. A networking vendor containing the name then adds its strength,
		// giving -1 plus that strength when it is the only match.
		double value = -1;
		String comment = "Found: ";
		Debug.assertThis( macInfo != null );
		for(int i = 0; i < macInfo.getRouterVendors().length; i++)		
			if( macInfo.getRouterVendors()[i].equals( vendor ) )
			{
				value = RouterDetectionTuning.getStrengthMACVendorPresent();
				comment += "Router Vendor ";
			}
		
		if( macInfo.getNetworkingVendor().contains( vendor ) )
		{
			value += RouterDetectionTuning.getStrengthMACNetworkingVendorPresent();
			comment += "Networking Vendor ";
		}
		return new RouterDetectorMetrics( "MAC Address Value", comment, value, 5 );
	}
	
	private RouterDetectorMetrics calculateISPValue( String isp, String vendor, String model, RouterDetectorMetrics macMetrics, RouterDetectorMetrics textMetrics )
	{
		RouterDetectorMetrics rdm;
		// The found-ISP strength requires the database to list the pair and positive MAC or text
		// evidence, so an ISP match alone never earns it.
		if( ISPDatabase.get().isAnISPRouter( isp, vendor, model ) && (macMetrics.strengthIsPositive() || textMetrics.strengthIsPositive()) )
			rdm = new RouterDetectorMetrics( "ISP Value", "Found ISP: " + isp, RouterDetectionTuning.getStrengthFoundISP(), 2 );
		else
			rdm = new RouterDetectorMetrics( "ISP Value", "Not Found", RouterDetectionTuning.getStrengthNotFoundISP(), 2 );
		
		return rdm;	
	}

	private RouterDetectorMetrics calculateWebServerValue( String webServer, String vendor, String model )
	{
		// Returns the same metric whatever the inputs, with multiplier 1.
		return new RouterDetectorMetrics( "Web Server Value", "Not Implemented", RouterDetectionTuning.getStrengthNotImplemented(), 1 );
	}
	
	/**
	 * Static and public, and timing may be null. If any ignore word is completely contained in the
	 * text, the vendor comparison's strength is set to 0.
	 */
	public static TelreriaStringCompare containsVendor( String title, String sLowerCase, String vendor, String[] wordsToIgnoreLowerCase, DetectionTimingInfo timing )
	{
		if( timing != null )
			timing.getVendorCheck().start();
		
		TelreriaStringCompare compare = TelreriaStringCompare.compare( title, sLowerCase, vendor.toLowerCase() );
		for(int i = 0; i < wordsToIgnoreLowerCase.length; i++)
		{
			final TelreriaStringCompare c2 = TelreriaStringCompare.compare( "xxx", sLowerCase, wordsToIgnoreLowerCase[i] );
			if( c2.isCompletelyContained() )
				compare.setCompareStrength( 0 );				
		}
		
		if( timing != null )
			timing.getVendorCheck().stopNoPrinting();

		return compare;		
	}
	
	private TelreriaStringCompare containsModel( String title, String sLowerCase, String model, DetectionTimingInfo timing )
	{
		if( timing != null )
			timing.getModelCheck().start();
		
		TelreriaStringCompare compare = TelreriaStringCompare.compare( title, sLowerCase, model.toLowerCase() );
		
		// A match whose longest common substring is only the word router, in any case, gets
		// strength 0, so that generic word is not taken as model evidence.
		if( compare.getLongestCommonSubstring().equalsIgnoreCase( "router" ) )
			compare.setCompareStrength( 0 );

		if( timing != null )
			timing.getModelCheck().stopNoPrinting();
		
		return compare;		
	}
	
	private String sanitizeVendorName( String name )
	{
		// Applies two fixed aliases, then returns the first vendor in VendorData.getVendors() that
		// containsSubstringIgnoreCase matches, so list order decides between overlapping vendors;
		// with no match it returns an empty string.
		debug( "Sanitizing: " + name );
		
		if( name.equalsIgnoreCase( "Linksys by Cisco" ) )
			name = "Linksys";
		if( name.equalsIgnoreCase( "dlink" ) )
			name = "D-Link";
			
		String[] vn = VendorData.getVendors();
		
		for( int i = 0; i < vn.length; i++ )
		{
			String current = vn[i];
			if( StringUtil.containsSubstringIgnoreCase( name, current ) )
				return current;
		}
		
		return "";
	}
		
	private void debug( String s )
	{
		if( debug )
			DebugLog.add( s );
	}
}
