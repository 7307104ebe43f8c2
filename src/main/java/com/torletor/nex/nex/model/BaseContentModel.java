/*
 * Empty Serializable base that the image and text content models extend.
 */
package com.torletor.nex.nex.model;

import java.io.Serializable;

public class BaseContentModel implements Serializable {

}
