package com.obmebex.sdkall.sdk.entity;

/**
 * One failed request, a row of tb_networkerrors.
 */
public class NetworkError {
	public String nid;
	public String ntime;
	public String naction;
	public String ncode;
	public String nstatus;
}
