// Stand-in for the Facebook SDK (com.facebook:facebook-share): the base of every shareable content.
package com.facebook.share.model;

public abstract class ShareContent {
}
