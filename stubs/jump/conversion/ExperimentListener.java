// Stand-in for the Jump SDK's ExperimentListener (only passed through; no experiments exist here).
package jump.conversion;

public interface ExperimentListener {
}
