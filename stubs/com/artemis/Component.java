// Stand-in for the Artemis entity framework's Component.
package com.artemis;

public abstract class Component {
}
