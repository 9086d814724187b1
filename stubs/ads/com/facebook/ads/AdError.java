// Stand-in for the Facebook Audience Network SDK: an error handed to listeners.
package com.facebook.ads;

public class AdError {
}
