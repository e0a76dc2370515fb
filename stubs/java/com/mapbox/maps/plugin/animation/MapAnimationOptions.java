// Stand-in for the Mapbox maps SDK's MapAnimationOptions (the SDK is not served).
package com.mapbox.maps.plugin.animation;

import android.animation.TimeInterpolator;

/** How a camera animation runs: its duration and interpolator (each may be null). */
public final class MapAnimationOptions {
    final Long duration;
    final TimeInterpolator interpolator;

    private MapAnimationOptions(Builder builder) {
        duration = builder.duration;
        interpolator = builder.interpolator;
    }

    public static final class Builder {
        private Long duration;
        private TimeInterpolator interpolator;

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder interpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public MapAnimationOptions build() {
            return new MapAnimationOptions(this);
        }
    }
}
