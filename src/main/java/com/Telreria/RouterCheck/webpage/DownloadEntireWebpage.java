package com.Telreria.RouterCheck.webpage;

import com.Telreria.RouterCheck.RouterCheckErrorCodes;
import com.Telreria.RouterCheck.router.WebPage.CSSLink;
import com.Telreria.RouterCheck.router.WebPage.FrameLink;
import com.Telreria.RouterCheck.router.WebPage.JSLink;
import com.Telreria.RouterCheck.router.WebPage.LinkedImage;
import com.Telreria.RouterCheck.router.WebPage.RedirectLink;
import com.Telreria.RouterCheck.router.WebPage.ReferencedEntity;
import com.Telreria.RouterCheck.status.WebPageInformation;
import com.Telreria.util.HTML.parse.CSSParser;
import com.Telreria.util.Pair;
import com.Telreria.util.debug.Debug;
import com.Telreria.util.debug.DebugLog;
import com.Telreria.util.error.TelreriaException;
import com.Telreria.util.file.DownloadFile;
import com.Telreria.util.file.TelreriaDirectory;
import com.Telreria.util.file.TelreriaFile;
import com.Telreria.util.file.zip.MakeZip;
import com.Telreria.util.i18n.SupportedLanguages;
import com.Telreria.util.mime.ImageMetrics;
import com.Telreria.util.net.URLInfo;
import com.Telreria.util.string.Base64;
import com.Telreria.util.string.StringUtil;
import com.Telreria.util.time.ElapsedTimeSequence;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Downloads a page and its linked files into a temporary directory, zips that directory and
 * returns the zip Base64-encoded with the page's image and reference lists.
 */
public class DownloadEntireWebpage
	{
	/**
	 * @param fileName - The fully qualified path to the file that is the main web page.
	 * @param downloadedFiles - To keep track of what files should be downloaded and which have already been downloaded.
	 * @param originalBaseURL - The base URL of the web site supporting the links on the web page.
	 * @throws TelreriaException
	 */
	public static WebpageData getZippedEncodedWebpage(WebPageInformation wpi, String fileName,
													  DownloadedFiles downloadedFiles, String originalBaseURL,
													  ElapsedTimeSequence timer)
			throws TelreriaException
		{
		DebugLog.add("");
		DebugLog.add("");
		DebugLog.add("");		
		DebugLog.add("Downloading Files for page:");
		DebugLog.add("");
		DebugLog.add("Filename: " + fileName);
		DebugLog.add("");
		DebugLog.add(downloadedFiles.toString());
	
		TelreriaDirectory tempDir = TelreriaDirectory.createTemporaryDirectory();
		ByteArrayOutputStream baos                      = new ByteArrayOutputStream();
		Pair pair;
		try
			{
			pair = download(originalBaseURL, wpi, tempDir, fileName, downloadedFiles,
									 timer);
			// The zip must be built before the directory is removed below.
			MakeZip.zipDirectory(baos, tempDir);
			}
		finally
			{
				// Delete the temporary directory, also when downloading or zipping failed
			
			tempDir.removeAllFiles();
			tempDir.removeDirectory();
			}
		timer.addEvent("Made zip file");
		
		// download() always puts the image list first and the frame/redirect references last.
		Vector<ImageOnPage> imagesInfo = (Vector<ImageOnPage>) pair.getFirst();
		ImageOnPage[]       images     = ImageOnPage.vector2Array(imagesInfo);

		Vector<ReferencedEntity> referencesInfo = (Vector<ReferencedEntity>) pair.getLast();
		ReferencedEntity[]       references = ReferencedEntity.vector2Array(referencesInfo);
		
		// Base64 output is about 4/3 of the input, e.g. a 3000-byte zip becomes 4000 characters.
		String encoded = new Base64().encode(baos.toByteArray()); 
		
		timer.addEvent("Encoded Base64");
		
		WebpageData webpageData = new WebpageData(wpi.getBaseURL(), encoded, images,
															  references);

		return(webpageData);
		}
	
	
	
	/**
	 * Download the html file content and all linked files. 
	 * 
	 * @param wpi        The information about the links from this file.
	 * @param dir        The base directory to place the downloaded files into.
	 * @param fileName   The path of the html file (relative to dir).
	 * @param originalBaseURL The URL for the website.
	 * @return Pair of the images found on the page and the frame and redirect references.
	 * @throws TelreriaException
	 */
	private static Pair download(String originalBaseURL, WebPageInformation wpi, TelreriaDirectory dir, String fileName,
							     DownloadedFiles downloadedFiles, ElapsedTimeSequence timer)
							  throws TelreriaException
		{
		// Get file
		TelreriaFile indexFile = dir.fileInDirectory(fileName);
		
		DebugLog.add("Downloading file: " + indexFile.externalForm());
		
			// Make directory
			
		TelreriaDirectory fullDir = indexFile.directory();
		DebugLog.add("Directory: " + fullDir.externalForm());
		
		fullDir.makeDirectory();
		
		BufferedWriter writer = indexFile.writer();
		
		Vector<ImageOnPage>      imagesVec     = new Vector<ImageOnPage>();
		Vector<ReferencedEntity> referencesVec = new Vector<ReferencedEntity>();
		
		try 
			{
			String stuffToWrite;
			
			// If the page was not fetched, an English error text with extra information and stack
			// trace is written instead, so the zip still holds a file under fileName.
			if (wpi.shouldBeDownloaded())
				{
				stuffToWrite = wpi.getWebPageSource();
				}
			else
				{
				stuffToWrite = "Error: " + new RouterCheckErrorCodes().getErrorMessage(wpi.getErrorID(), SupportedLanguages.getEnglish());
				
				if ( ! StringUtil.isEmpty(wpi.getProblemAdditionalInformation()))
					{
					stuffToWrite += "  \n\n";
				
					stuffToWrite += wpi.getProblemAdditionalInformation();
					}
				
				stuffToWrite += "  \n\n";
				
				stuffToWrite += wpi.getStackTrace();
				} 
	
			writer.write(stuffToWrite);
			writer.flush();
			// The page file is closed before any linked file is fetched.
			writer.close();
			
				// Now, download the linked files
			
			int i;
			
			// CSS runs first because processCSSFile adds the stylesheet's background images to
			// wpi, and the image loop below re-reads wpi.getImages() on each pass.
			for (i = 0; i < wpi.getCssLinks().length; i++)
				{
				CSSLink        link = wpi.getCssLinks()[i];
				TelreriaFile    file = downloadFile(link, dir, downloadedFiles, timer);
				
				if (file != null)
					{
					processCSSFile(wpi, file, link.getFullURL(), originalBaseURL);
					}
				}
			
			for (i = 0; i < wpi.getImages().length; i++)
				{
				LinkedImage    image      = wpi.getImages()[i];
				TelreriaFile    file       = downloadFile(image, dir, downloadedFiles, timer);
				ImageOnPage    iop        = null;
				
				// A null file means skipped, already downloaded or failed. An image shared with an
				// earlier page is therefore listed only for that earlier page.
				if (file != null)
					{
					// Returns null for files whose MIME type is not an image.
					iop = getImgMetrics(file, image.getFileRelativeToBase());
				
					if (iop != null)
						{
						imagesVec.add(iop);
						}
					}
				}
			
			for (i = 0; i < wpi.getJsLinks().length; i++)
				{
				JSLink link = wpi.getJsLinks()[i];
				downloadFile(link, dir, downloadedFiles, timer);
				}
			
				// Frame and redirect links are only recorded, not downloaded
			
			for (i = 0; i < wpi.getFrameLinks().length; i++)
				{
				FrameLink link = wpi.getFrameLinks()[i];
				referencesVec.add(link);
				}
			
			for (i = 0; i < wpi.getRedirectLinks().length; i++)
				{
				RedirectLink link = wpi.getRedirectLinks()[i];
				referencesVec.add(link);
				}
			
			}
		catch (Throwable e)
			{
			// Any failure is only logged. Whatever was collected so far is still returned, so
			// callers get partial lists rather than an exception.
			DebugLog.addStackTraceInformation(e, "Base URL: " + originalBaseURL + "  File: " + fileName);
			// The page file is still open if writing it failed; closing it again does nothing.
			try
				{
				writer.close();
				}
			catch (IOException ce)
				{
				}
			}
		
		return(new Pair(imagesVec, referencesVec));	
		}
		
	/**
	 * Returns null for absolute links, malformed URLs, URLs already fetched, paths containing
	 * "..", empty paths and failed downloads.
	 */
	private static TelreriaFile downloadFile(ReferencedEntity link, TelreriaDirectory dir, DownloadedFiles downloadedFiles, ElapsedTimeSequence timer)
		{
		TelreriaFile fileDownloaded = null;
		
		if (link.isRelativeURL())
			{
			URLInfo urlToDownload = null;
			String  fullURL       = null;
			
			try
				{
				fullURL       = link.getFullURL();
				urlToDownload = URLInfo.createURLInfo(fullURL);
				}
			catch (TelreriaException e)
				{
				return fileDownloaded;
				}
			
			// Deduplicated by full URL across every page sharing downloadedFiles.
			if ( ! downloadedFiles.isAlreadyDownloaded(fullURL))
				{
				TelreriaDirectory downloadDirectory = null;
				
				DebugLog.add("Full URL: " + fullURL);
				
				String file = urlToDownload.getFile();
				DebugLog.add("File: " + file);
				
				String[] fileElements;
				
				fileElements = StringUtil.breakOnCharacters(file, "/");
				// A ".." element could place the file outside dir, so such links are not fetched.
				if (hasParentReference(fileElements))
					{
					DebugLog.add("Skipping file outside download directory: " + file);
					return null;
					}
				
				if (fileElements.length != 0)
					{
					downloadDirectory = dir;
					
					// All elements but the last become nested subdirectories, e.g. {css, img,
					// a.png} creates css/img and writes a.png there.
					for (int j = 0; j < fileElements.length - 1; j++)
						{
						try
							{
							downloadDirectory = downloadDirectory.subdirectory(fileElements[j]);
							}
						catch (Exception e)
							{
							DebugLog.addStackTraceInformation(e);
							return null;
							}
						}
					}
				else
					{
					return fileDownloaded;
					}
				
				String fileName  = fileElements[fileElements.length-1];
				
				try
					{
					fileDownloaded = downloadDirectory.fileInDirectory(fileName);
					
					DownloadFile.downloadFile(urlToDownload.toString(), fileDownloaded, timer);
					
					// Recorded only after success, so a URL that failed is tried again by a later
					// page.
					downloadedFiles.addDownloadedFile(fullURL, link);
					}
				catch (TelreriaException e)
					{
					// An ERRORINFO file holding the URL and stack trace is left where the file
					// would have gone. Errors while writing it are ignored.
					fileName = makeFileNameError(fileName);
					
					// Try to write an error info file; the writer is closed even when writing fails
					try (BufferedWriter writer = downloadDirectory.fileInDirectory(fileName).writer())
						{
						writer.write("Error downloading: " + fullURL);
						writer.newLine();
						writer.write(Debug.getStackTraceInformation(e));
						writer.flush();
						writer.close();
						}
					catch (Throwable t)
						{
						}
					
					return(null);
					}
				}			
			}
		
		return(fileDownloaded);		
		}

	private static boolean hasParentReference(String[] elements)
		{
		for (String element : elements)
			{
			// Each element is split again on both slash kinds, so a backslash-separated ".." is
			// also caught. Trim also catches " .. ".
			for (String part : element.split("[\\\\/]"))
				{
				if ("..".equals(part.trim()))
					{
					return true;
					}
				}
			}
		
		return false;
		}

	/**
	 * e.g. "logo.png" gives "logo.png.ERRORINFO", and an empty name gives "NOFILE.ERRORINFO".
	 */
	public static String makeFileNameError(String file)
		{
		if (StringUtil.isEmpty(file))
			{
			file = "NOFILE";
			}

		DebugLog.add("Filename: " + file);
		
		return(file + ".ERRORINFO");
		}
	
	private static ImageOnPage getImgMetrics(TelreriaFile file, String relativeURL)
		{
		ImageOnPage iop = null;
		
		if (file.mimeType().isImage())
			{
			// Metrics are not read from an empty file, so width and height are -1.
			if (file.fileSize() > 0)
				{
				ImageMetrics metrics = file.getImageMetrics();
				iop = new ImageOnPage(relativeURL, file.fileSize(), metrics.getWidth(), metrics.getHeight());
				}
			else
				{
				iop = new ImageOnPage(relativeURL, file.fileSize(), -1, -1);
				}
			}
		
		return(iop);
		}
	
	
	/**
	 * Process the CSS file that is on the local filesystem. Add all images that the CSS file references to the page information.
	 * 
	 * @param wpi	 - Keeps track of all the links from the current page.
	 * @param file	 - The CSS file that has been downloaded and is now on the local filesystem.
	 * @param cssFileURL - The complete URL for this CSS file.
	 * @param originalBaseURL - The base URL for the website downloaded.
	 * @throws TelreriaException
	 */
	private static void processCSSFile(WebPageInformation wpi, TelreriaFile file, String cssFileURL,
			                           String originalBaseURL)
			throws TelreriaException
		{
		// Only background-image URLs are taken. They are passed with the stylesheet's URL and the
		// site base URL, labelled "From CSS file".
		String[] urls = CSSParser.getBackgroundImageURLs(file);
		
		wpi.addImages(cssFileURL, urls, originalBaseURL, "From CSS file");
		}

	}
