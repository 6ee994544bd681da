/*
 * Class with no fields or methods of its own.
 */
package com.torravia.zanzan.entity;

public class NearBusEntity {
	
}
