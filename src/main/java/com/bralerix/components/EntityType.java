/*
 * Lists eight entity kinds, stored on entities through EntityTypeComponent.
 */
package com.bralerix.components;

public enum EntityType {
	Platform,
	Trap,
	Coin,
	Health,
	Bullet,
	Enemy1,
	Enemy2,
	EndGate
}
