// Stand-in for the Mobclix ad service's expanded widget type (AdWidgetView implements it).
package com.mobclix.android.sdk;

interface ExpandableWidget {
	void closeWidget(int delay);
}
