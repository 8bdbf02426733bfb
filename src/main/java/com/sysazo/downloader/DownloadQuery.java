package com.sysazo.downloader;

/**
 * A list query; it always asks for every download.
 */
public class DownloadQuery {
}
