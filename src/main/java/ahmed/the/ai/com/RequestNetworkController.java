/*
 * Method names for callers; RequestNetwork writes a form body only for POST.
 */
package ahmed.the.ai.com;

/**
 * The request methods that callers pass to RequestNetwork.startRequestNetwork.
 */
public class RequestNetworkController {
	public static final String GET = "GET";
	public static final String POST = "POST";
}
