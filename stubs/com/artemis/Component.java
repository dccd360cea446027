// Stand-in for the Artemis entity framework's Component (obfuscated in the game as com.a.a_2).
package com.artemis;

public abstract class Component {
}
