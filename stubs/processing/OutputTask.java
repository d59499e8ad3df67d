/*
 * Stands in for CameraX's surface hand-over to a processor: the node takes the output surface.
 */
package processing;

import effects.ProcessorNode;

public final class OutputTask implements Runnable {
    private final ProcessorNode node;
    private final OutputSurface output;

    public OutputTask(int kind, ProcessorNode node, OutputSurface output) {
        this.node = node;
        this.output = output;
    }

    @Override
    public void run() {
        node.outputs.add(output);
    }
}
