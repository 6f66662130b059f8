package com.torbetra.cloud.data;

/**
 * Where a cloud file is fetched from: its name, size and URL.
 */
public class FTParams {
	private final String name;
	private final int size;
	private final String url;

	public FTParams(String name, int size, String url) {
		this.name = name;
		this.size = size;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}
}
