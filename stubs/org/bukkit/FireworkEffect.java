// Stand-in for the Bukkit API; colours, trail and flicker only show on a client, so only the type is kept.
package org.bukkit;

public final class FireworkEffect {

    public enum Type { STAR, BURST }

    private final Type type;

    private FireworkEffect(Type type) { this.type = type; }

    public static Builder builder() { return new Builder(); }

    public Type getType() { return type; }

    public static final class Builder {

        /**
         * null until with is called; Bukkit's builder starts at BALL.
         */
        private Type type;

        public Builder withColor(Color color) { return this; }

        public Builder withFade(Color color) { return this; }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder trail(boolean trail) { return this; }

        public Builder withTrail() { return this; }

        public Builder flicker(boolean flicker) { return this; }

        public FireworkEffect build() { return new FireworkEffect(type); }
    }
}
