/*
 * Declares an empty region type with no fields or methods.
 */
package com.selnolio.client.bean;

public class RegionModel {
}
