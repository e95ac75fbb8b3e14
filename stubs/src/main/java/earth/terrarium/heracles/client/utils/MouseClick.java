// Stand-in for Heracles' MouseClick.
package earth.terrarium.heracles.client.utils;

public record MouseClick(double x, double y, int button) {
}
