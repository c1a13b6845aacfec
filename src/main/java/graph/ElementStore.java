/*
 * Declares lookups and predicates over a graph of nodes, edges, keys, layers, buckets and chunks,
 * plus the key comparison inherited from PairMatcher. Every method but attach returns a value;
 * attach, taking a key and a node, returns nothing. No defaults or constants are declared, so each
 * implementation supplies all behaviour.
 */
package graph;

import descriptors.TypeAliasDescriptor;

import java.util.ArrayList;
import java.util.Collection;

import types.refine.RefinedType;
import types.refine.RefinedTypeList;
import types.GraphEvent;
import types.Marker;
import types.MuidUpdaterInterface;
import types.Slot;
import types.Token;
import types.Unit;
import types.UnwrappedType;

public interface ElementStore extends PairMatcher {
    UnwrappedType unwrapAll(ArrayList xs);

    boolean isValidEdge(Edge e);

    boolean isLabeledWith(Label a, Node b);

    Bucket bucketOf(Key k);

    /**
     * eventOf, eventFor and edgeEvent share one Edge-to-GraphEvent signature; nothing here tells
     * them apart, so each implementation defines how they differ.
     */
    GraphEvent eventOf(Edge e);

    boolean isRoot(Node n);

    boolean isLeaf(Node n);

    boolean isDirected(Edge e);

    int labelIndex(Label l);

    /**
     * The interface sets no link between this index and sizeOf, so valid index ranges are left to
     * each implementation.
     */
    Chunk chunkAt(Bucket b, int i);

    int sizeOf(Bucket b);

    boolean isVisible(Layer l);

    boolean isRemoved(Node n);

    Chunk chunkOf(Edge e, int arity);

    void attach(Key k, Node n);

    Chunk chunkFor(Key k, int args);

    GraphEvent rangeEvent(Range r);

    MuidUpdaterInterface muidUpdater(Edge e);

    boolean isMarked(Node n);

    Attribute attributeOf(Layer l);

    UnwrappedType unwrapLayer(Layer l);

    int degreeOf(Edge e);

    boolean isBound(Key k);

    boolean isPending(Key k);

    Label labelAt(Node n, int i);

    Layer layerOf(Key k);

    Token tokenOf(Key k);

    GraphEvent eventFor(Edge e);

    RefinedType refinedOf(Key k);

    /**
     * pathEvent and pathEventOf likewise share one Path-to-GraphEvent signature.
     */
    GraphEvent pathEvent(Path p);

    boolean isLocked(Key k);

    Marker markerOf(Key k);

    boolean isSelected(Edge e);

    GraphEvent eventWith(Key k, boolean cascade);

    Marker markerFor(Edge e);

    GraphEvent pathEventOf(Path p);

    boolean isHidden(Key k);

    Unit onEdge(Edge e);

    Slot slotOf(Pattern pat);

    boolean isEmpty(Key k);

    int indexOf(Chunk c);

    boolean isConnected(Node n);

    boolean isFixed(Key k);

    boolean isAnchored(Edge e);

    Collection<Edge> edgesOf(Node n);

    UnwrappedType unwrapChunk(Chunk c);

    Collection<Edge> edgesFrom(Key k);

    boolean isOpen(Node n);

    boolean isActive(Key k);

    GraphEvent edgeEvent(Edge e);

    RefinedTypeList refinedListOf(Layer l);

    int countOf(Node n);

    boolean isSealed(Layer l);

    GraphEvent keyEvent(Key k);

    boolean isFull(Chunk c);

    boolean isDetached(Node n);

    Key keyFor(Key k);

    UnwrappedType unwrapEdge(Edge e);

    Edge edgeFor(Edge e);

    boolean isSameAs(Node a, Node b);

    TypeAliasDescriptor aliasOf(Descriptor d);

    boolean isPresent(Edge e);
}
