/*
 * A queued task that loads one resource, by key, from the splash screen's resource cache when it
 * runs.
 */
package com.bralerix.screens;

class AssetLoadTask implements Runnable {
    final SplashScreen screen;
        private final String assetName;

        AssetLoadTask(SplashScreen screen, String assetName) {
            this.screen = screen;
            this.assetName = assetName;
        }

        @Override
        public void run() {
            screen.resources.get(assetName).load();
        }
    }
