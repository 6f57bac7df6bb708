/*
 * Builds catalog URIs by appending a path to a fixed base URI, returning null when parsing fails.
 */
package com.jalviren.tv.data.provider.base;

import java.net.URI;
import java.net.URISyntaxException;

public class EnvProvider {

	public static URI GetUri(String path){
		
		try {
			
			URI envURI = getBaseUri();
			return  (envURI == null)? null:new URI( envURI.toString() + path);
			
 		} catch(URISyntaxException e) {
				 
		}
		return null;
	}
	 
	public static URI getBaseUri() {
		
		try {
			return new URI("https://catalog.example/");
		} catch (Exception e) {
			return null;
		}
		
	}
	
}
