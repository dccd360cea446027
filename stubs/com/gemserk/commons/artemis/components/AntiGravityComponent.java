// Stand-in for gemserk commons-artemis' AntiGravityComponent: marks a body AntiGravitySystem keeps
// free of gravity.
package com.gemserk.commons.artemis.components;

import com.artemis.Component;

public class AntiGravityComponent extends Component {
}
