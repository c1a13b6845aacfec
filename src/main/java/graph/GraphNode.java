/*
 * Marks a Node as a graph node without adding any members.
 */
package graph;

public interface GraphNode extends Node {
}
