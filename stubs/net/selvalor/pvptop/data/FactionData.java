// Stand-in for the maker's PvP ranking plug-in: a faction's points, and what each feat is worth.
package net.selvalor.pvptop.data;

public class FactionData {

    public enum Points {

        DEADMANS_CHEST(50);

        private final int points;

        Points(int points) { this.points = points; }

        public int getPoints() { return points; }
    }

    private int points;

    public void addPoint(Points feat) { points += feat.getPoints(); }

    public int getPoints() { return points; }
}
