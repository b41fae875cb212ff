// Stand-in for the Baidu map SDK (a renderer, not served by any registry): the user's position as the app hands it to the map.
package com.baidu.mapapi.map;

public final class MyLocationData {
    public final float accuracy;
    public final double longitude;

    MyLocationData(float accuracy, double longitude) {
        this.accuracy = accuracy;
        this.longitude = longitude;
    }

    public static final class Builder {
        private float accuracy;
        private double longitude;

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(accuracy, longitude);
        }
    }
}
