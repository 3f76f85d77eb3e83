package com.Telreria.util.mime;

import java.io.Serializable;

/**
 * The serializable base of the metrics of a media file, such as ImageMetrics.
 */
@SuppressWarnings("serial")
public class MultimediaMetrics implements Serializable {
}
