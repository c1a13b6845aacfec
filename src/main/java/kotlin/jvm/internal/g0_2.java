/*
 * Static helpers for several unrelated jobs, with no shared state between them. One group builds
 * display strings from a MediaAsset inside composer groups, and each of these helpers ends every
 * group it starts before returning. Another group walks type graphs, following a type parameter's
 * upper bounds and a type's arguments, and the recursive d, f and p share an exclusion set of type
 * parameters whose arguments are skipped. Scanners find where bracketed or escaped text ends, u
 * parses a comma-separated header-like string through v and C, E and w write and read one
 * serialized object per private file name, and the instance methods serve as a Transformer and a
 * Matcher.
 */
package kotlin.jvm.internal;

import android.content.Context;

import androidx.core.view.g1_2;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.zzhe;

import annotations.AnnotationsSet;

import builders.MutableListBuilder;

import builtins.BuiltInTypes;

import collections.CollectionUtils;
import collections.EmptyListObject;
import collections.IndexedItem;
import collections.IndexedIterable;
import collections.ListUtils;

import composition.ComposerState;
import composition.UiComposer;

import core.LazyMode;
import core.LazyValue;
import core.ParsedPair;
import core.PublicationLazy;
import core.SynchronizedLazy;
import core.UnsafeLazy;

import app.proto.MessageInput;

import descriptors.ClassWithKind;
import descriptors.ClassWithParameters;
import descriptors.Classifier;
import descriptors.TypeParameterInfo;

import errors.NoMatchingBranchException;

import function.Matcher;

import functions.Initializer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import json.JsonInputDecoder;

import lists.ListBuilders;

import params.ListInitializers;
import params.Param;
import params.ParamGroup;
import params.ParamInitializers;

import parsing.EscapeChecker;

import products.ProductFlag;

import purchases.PurchaseInfo;

import resources.StringResources;

import strings.StringUtils;
import strings.TextReplacer;

import tv.accedo.elevate.domain.model.Genre;
import tv.accedo.elevate.domain.model.MediaAsset;
import tv.accedo.elevate.domain.model.ParentalRating;
import tv.accedo.elevate.domain.model.Show;
import tv.app1001.android.R;

import types.refine.TypeCheckerContext;

import types.FlexibleTypeNode;
import types.SimpleTypeArgument;
import types.SimpleTypeNode;
import types.TypeArgument;
import types.TypeHead;
import types.TypeNode;
import types.TypeNodeFactory;
import types.TypeNullability;
import types.TypeParameterProjection;
import types.TypeSubstitutions;
import types.UnwrappedTypeNode;
import types.VarianceKind;

public class g0_2 implements Transformer, Matcher {

    /**
     * Cuts the half-open range [startIndex, endIndex) and trims it; u and v use it for every name,
     * value and group token, for example C(0, 4, "  ab;") gives "ab". Out-of-range indices throw
     * from String.substring.
     */
    public static final String C(int startIndex, int endIndex, String str) {
        String substring = str.substring(startIndex, endIndex);
        return StringUtils.trim(substring).toString();
    }

    /**
     * Reads the provider between startGroup and endGroup, so the composer's group nesting stays
     * balanced for the caller.
     */
    public static final String o(MediaAsset mediaAsset, UiComposer composer) {
        composer.startGroup(1731811863);
        ComposerState.Token token = ComposerState.token;
        String provider = mediaAsset.getProvider();
        composer.endGroup();
        return provider;
    }

    /**
     * Joins at most the first 5 directors with ", ", so seven directors A to G give "A, B, C, D,
     * E".
     */
    public static final String l(MediaAsset mediaAsset, UiComposer composer) {
        composer.startGroup(-162962211);
        ComposerState.Token token = ComposerState.token;
        String joinToString = CollectionUtils.joinToString(CollectionUtils.take((Iterable) mediaAsset.getDirectors(), 5), ", ", null, null, null, 62);
        composer.endGroup();
        return joinToString;
    }

    /**
     * Builds one metadata line joined by " • ", in a fixed order: publish date, then season count
     * or minutes, then genre names, then rating strings. For a non-Show with a 5,400,000 ms
     * duration, genre Drama and rating PG, the parts are the minutes text with "90", "Drama" and
     * "PG".
     */
    public static final String m(MediaAsset mediaAsset, UiComposer composer) {
        composer.startGroup(-1641594115);
        ComposerState.Token token = ComposerState.token;
        MutableListBuilder listBuilder = new MutableListBuilder<>();
        String publishDateRaw = mediaAsset.getPublishDateRaw();
        Iterable<Genre> genres = mediaAsset.getGenres();
        ArrayList arrayList = new ArrayList(ListUtils.collectionSizeOrDefault(genres, 10));
        for (Genre genre : genres) {
            arrayList.add(genre.getName());
        }
        Iterable<ParentalRating> parentalRatings = mediaAsset.getParentalRatings();
        ArrayList arrayList2 = new ArrayList(ListUtils.collectionSizeOrDefault(parentalRatings, 10));
        for (ParentalRating rating : parentalRatings) {
            arrayList2.add(rating.getRating());
        }
        // toMinutes truncates, so 59,999 ms gives 0 and no minutes entry is added below.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(mediaAsset.getDuration());
        // An empty raw date is left out so the joined line does not start with a bare separator.
        if (publishDateRaw.length() > 0) {
            listBuilder.add(publishDateRaw);
        }
        // Shows get their season count in place of a duration, and each branch opens its own group
        // with a distinct key so the composer can tell the branches apart.
        if (mediaAsset instanceof Show) {
            composer.startGroup(-1758765849);
            // The resource string's "{{value}}" placeholder is replaced by the season count as
            // text.
            listBuilder.add(TextReplacer.replace(StringResources.getString(R.string.numberOfSeasons, composer), "{{value}}", String.valueOf(((Show) mediaAsset).getSeasonCount())));
            composer.endGroup();
        } else {
            composer.startGroup(-1758765725);
            // Zero minutes adds nothing, yet the group is still opened and closed so the group
            // structure is the same either way.
            if (minutes > 0) {
                listBuilder.add(TextReplacer.replace(StringResources.getString(R.string.minutes, composer), "{{value}}", String.valueOf(minutes)));
            }
            composer.endGroup();
        }
        if (!arrayList.isEmpty()) {
            listBuilder.addAll(arrayList);
        }
        if (!arrayList2.isEmpty()) {
            listBuilder.addAll(arrayList2);
        }
        // The builder is finished only after all parts are added, and the outer group ends after
        // the join so that every path returns with the group closed.
        String joinToString = CollectionUtils.joinToString(ListBuilders.build(listBuilder), " • ", null, null, null, 62);
        ComposerState.Token token2 = ComposerState.token;
        composer.endGroup();
        return joinToString;
    }

    /**
     * Joins at most the first 5 cast entries with ", ".
     */
    public static final String k(MediaAsset mediaAsset, UiComposer composer) {
        composer.startGroup(378707389);
        ComposerState.Token token = ComposerState.token;
        String joinToString = CollectionUtils.joinToString(CollectionUtils.take((Iterable) mediaAsset.getCasts(), 5), ", ", null, null, null, 62);
        composer.endGroup();
        return joinToString;
    }

    /**
     * Takes up to 10 producers, twice the limit used for directors and cast.
     */
    public static final String n(MediaAsset mediaAsset, UiComposer composer) {
        composer.startGroup(-1798659563);
        ComposerState.Token token = ComposerState.token;
        String joinToString = CollectionUtils.joinToString(CollectionUtils.take((Iterable) mediaAsset.getProducers(), 10), ", ", null, null, null, 62);
        composer.endGroup();
        return joinToString;
    }

    // Replaces Arabic-Indic digits with ASCII digits.
    public static final String a(String str) {
        // Each char is mapped on its own, so non-digit characters pass through unchanged.
        List arrayList = new ArrayList(str.length());
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (1632 <= charAt && charAt < 1642) {
                // Shifts into ASCII by the same offset, for example 1633 - 1632 + 48 = 49, which
                // is '1', so "١٢" becomes "12".
                charAt = (char) (charAt - 1632 + 48);
            }
            arrayList.add(Character.valueOf(charAt));
        }
        return CollectionUtils.joinToString(arrayList, "", null, null, null, 62);
    }

    /**
     * Returns the input itself when it is a JsonInputDecoder; any other input throws
     * IllegalStateException naming its runtime class.
     */
    public static final JsonInputDecoder b(MessageInput messageInput) {
        JsonInputDecoder jsonDecoder = messageInput instanceof JsonInputDecoder ? (JsonInputDecoder) messageInput : null;
        if (jsonDecoder != null) {
            return jsonDecoder;
        }
        throw new IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + d0_2.a(messageInput.getClass()));
    }

    /**
     * True when some upper bound of typeParameter leads to the parameter's own default type head
     * through d, respecting the exclusion set, and, if typeHead is non-null, that same bound also
     * passes k_2.a against typeHead. A parameter with no upper bounds gives false.
     */
    public static final boolean p(TypeParameterInfo typeParameter, TypeHead typeHead, Set set) {
        List<TypeNode> upperBounds = typeParameter.getUpperBounds();
        Iterable<TypeNode> iterable = (Iterable) upperBounds;
        // An empty collection of bounds skips the loop at once; other iterables are simply walked.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (TypeNode upperBound : iterable) {
                if (d(upperBound, typeParameter.getDefaultType().getHead(), set) && (typeHead == null || k_2.a(upperBound.getHead(), typeHead))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates to the shared TypeCheckerContext instance; the arguments are in subtype, supertype
     * order.
     */
    public static final boolean q(TypeNode typeNode, TypeNode superType) {
        return TypeCheckerContext.INSTANCE.isSubtype(typeNode, superType);
    }

    // Prefers the first upper bound that is a class other than kinds 2 and 5, else the first one.
    public static final TypeNode j(TypeParameterInfo typeParameter) {
        List<TypeNode> upperBounds = typeParameter.getUpperBounds();
        // The kind-filtered search runs only when bounds exist; bounds whose classifier is not a
        // ClassWithKind never match it.
        if (!((Collection) upperBounds).isEmpty()) {
            List<TypeNode> upperBounds2 = typeParameter.getUpperBounds();
            Iterator it = ((Iterable) upperBounds2).iterator();
            Object found = null;
            while (it.hasNext()) {
                Object next = it.next();
                Classifier classifier = ((TypeNode) next).getHead().getClassifier();
                ClassWithKind classWithKind = classifier instanceof ClassWithKind ? (ClassWithKind) classifier : null;
                if (classWithKind != null && classWithKind.getKind() != 2 && classWithKind.getKind() != 5) {
                    found = next;
                    break;
                }
            }
            TypeNode typeNode = (TypeNode) found;
            if (typeNode != null) {
                return typeNode;
            }
        }
        // Fallback when no bound qualifies, so bounds [X of kind 2, Y of kind 5] give X, while [X
        // of kind 2, Z of kind 1] give Z from the search above.
        List<TypeNode> upperBounds3 = typeParameter.getUpperBounds();
        Object first = CollectionUtils.first(upperBounds3);
        return (TypeNode) first;
    }

    public static final SimpleTypeArgument e(TypeNode type, VarianceKind varianceKind, TypeParameterInfo typeParameter) {
        // If the parameter already declares varianceKind, the argument is stored as INVARIANT;
        // with a null typeParameter, the requested kind is kept unless it is itself null, in which
        // case it also becomes INVARIANT.
        return new SimpleTypeArgument(type, (typeParameter != null ? typeParameter.getVariance() : null) == varianceKind ? VarianceKind.INVARIANT : varianceKind);
    }

    /**
     * Adds to linkedHashSet the type parameters reached from typeNode, recursing through parameter
     * bounds and type arguments; set holds declared parameters whose argument positions are
     * skipped.
     */
    public static final void f(TypeNode typeNode, SimpleTypeNode simpleTypeNode, LinkedHashSet linkedHashSet, Set set) {
        Classifier classifier = typeNode.getHead().getClassifier();
        // A type-parameter head is collected when k_2.a with simpleTypeNode's head is false;
        // otherwise the search goes on through that parameter's upper bounds.
        if (classifier instanceof TypeParameterInfo) {
            if (!k_2.a(typeNode.getHead(), simpleTypeNode.getHead())) {
                linkedHashSet.add(classifier);
                return;
            }
            for (TypeNode upperBound : ((TypeParameterInfo) classifier).getUpperBounds()) {
                f(upperBound, simpleTypeNode, linkedHashSet, set);
            }
            return;
        }
        Classifier classifier2 = typeNode.getHead().getClassifier();
        ClassWithParameters classWithParameters = classifier2 instanceof ClassWithParameters ? (ClassWithParameters) classifier2 : null;
        // Declared parameters pair with arguments by position; a head that is not a
        // ClassWithParameters gives null, so no argument is excluded.
        List<TypeParameterInfo> declaredParameters = classWithParameters != null ? classWithParameters.getDeclaredParameters() : null;
        int i = 0;
        for (TypeArgument typeArgument : typeNode.getArguments()) {
            int i2 = i + 1;
            // getOrNull keeps extra arguments beyond the declared parameter list from going out of
            // range; such arguments are never excluded.
            TypeParameterInfo orNull = declaredParameters != null ? (TypeParameterInfo) CollectionUtils.getOrNull(i, declaredParameters) : null;
            boolean excluded = orNull != null && set != null && set.contains(orNull);
            // Star projections, arguments whose classifier is already collected, and arguments
            // whose head passes k_2.a with simpleTypeNode's head are not entered; the
            // already-collected check stops repeat visits of the same parameter.
            if (!excluded && !typeArgument.isStar() && !CollectionUtils.contains(linkedHashSet, typeArgument.getType().getHead().getClassifier()) && !k_2.a(typeArgument.getType().getHead(), simpleTypeNode.getHead())) {
                TypeNode type = typeArgument.getType();
                f(type, simpleTypeNode, linkedHashSet, set);
            }
            i = i2;
        }
    }

    /**
     * Depth-first search that is true as soon as typeNode's head, or the head of any argument
     * reached through non-star, non-excluded arguments, passes k_2.a against typeHead.
     */
    public static final boolean d(TypeNode typeNode, TypeHead typeHead, Set set) {
        if (k_2.a(typeNode.getHead(), typeHead)) {
            return true;
        }
        Classifier classifier = typeNode.getHead().getClassifier();
        ClassWithParameters classWithParameters = classifier instanceof ClassWithParameters ? (ClassWithParameters) classifier : null;
        List<TypeParameterInfo> declaredParameters = classWithParameters != null ? classWithParameters.getDeclaredParameters() : null;
        IndexedIterable withIndex = CollectionUtils.withIndex((Iterable) typeNode.getArguments());
        // A type with no arguments cannot go deeper, so a failed head check there ends in false.
        if (((Object) withIndex instanceof Collection) && ((Collection) (Object) withIndex).isEmpty()) {
            return false;
        }
        Iterator iterator = withIndex.iterator();
        while (iterator.hasNext()) {
            IndexedItem indexedItem = (IndexedItem) iterator.next();
            int i = indexedItem.index;
            TypeArgument typeArgument = (TypeArgument) indexedItem.value;
            TypeParameterInfo orNull = declaredParameters != null ? (TypeParameterInfo) CollectionUtils.getOrNull(i, declaredParameters) : null;
            // An argument is skipped when its declared parameter, found by the same index, is in
            // the exclusion set; a null set excludes nothing.
            boolean z = orNull != null && set != null && set.contains(orNull);
            if (!z && !typeArgument.isStar()) {
                TypeNode type = typeArgument.getType();
                if (d(type, typeHead, set)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps type with the one-argument SimpleTypeArgument constructor; unlike e, no variance is
     * chosen here.
     */
    public static final SimpleTypeArgument c(TypeNode type) {
        return new SimpleTypeArgument(type);
    }

    /**
     * Current instant as epoch milliseconds from the UTC system clock.
     */
    public static final long h() {
        return Clock.systemUTC().instant().toEpochMilli();
    }

    public static final LocalDateTime i() {
        // Current UTC wall-clock time as a LocalDateTime, which holds no zone; D reads such values
        // back as UTC.
        LocalDateTime ofInstant = LocalDateTime.ofInstant(Clock.systemUTC().instant(), ZoneId.of("UTC"));
        return ofInstant;
    }

    public static final long D(LocalDateTime localDateTime) {
        // Reads the value as UTC, so D(i()) matches h() taken at the same moment, apart from the
        // precision the clock gives.
        return localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    // Returns the end of a destination starting at i: either "<...>" or a run with balanced parentheses; -1 if invalid.
    public static int z(int i, CharSequence text) {
        if (i >= text.length()) {
            return -1;
        }
        // Angle form, for example "<a>" from 0 returns 3, one past '>'; a newline, a second '<' or
        // the end of text before '>' gives -1.
        if (text.charAt(i) == '<') {
            do {
                i++;
                if (i >= text.length()) {
                    break;
                }
                char charAt = text.charAt(i);
                if (charAt == '\n' || charAt == '<') {
                    break;
                }
                if (charAt == '>') {
                    return i + 1;
                }
                if (charAt == '\\') {
                    int i3 = i + 1;
                    // When EscapeChecker.isEscaped accepts the next position, that character is
                    // stepped over, so an escaped '>' cannot close the destination.
                    if (EscapeChecker.isEscaped(i3, text)) {
                        i = i3;
                    }
                }
            } while (i < text.length());
            return -1;
        }
        // Bare form: i4 counts open parentheses and i5 is the scan position.
        int i4 = 0;
        int i5 = i;
        while (i5 < text.length()) {
            char charAt2 = text.charAt(i5);
            // A NUL or space ends the run, and if it is the very first character the destination
            // is empty, so -1 is returned.
            if (charAt2 != 0 && charAt2 != ' ') {
                if (charAt2 == '\\') {
                    int i6 = i5 + 1;
                    if (EscapeChecker.isEscaped(i6, text)) {
                        i5 = i6;
                    }
                    i5++;
                    continue;
                }
                if (charAt2 == '(') {
                    i4++;
                    // More than 32 nested '(' are rejected with -1.
                    if (i4 > 32) {
                        return -1;
                    }
                    i5++;
                    continue;
                }
                // An unmatched ')' at depth 0 ends the run, and an ISO control character ends it
                // too, or gives -1 at the start. For "a(b)c d" from 0 the depth goes to 1 and back
                // to 0, and the space returns 5.
                if (charAt2 != ')') {
                    if (!Character.isISOControl(charAt2)) {
                        i5++;
                        continue;
                    }
                    if (i5 == i) {
                        return -1;
                    }
                } else if (i4 != 0) {
                    i4--;
                    i5++;
                    continue;
                }
            } else if (i5 == i) {
                return -1;
            }
            return i5;
        }
        // Running off the end is accepted and returns the text length rather than -1.
        return text.length();
    }

    // Returns the index of the closing ']', or -1 if another '[' opens first.
    public static int A(int i, CharSequence charSequence) {
        // For example "ab]" from 0 returns 2, while "a[b]" returns -1 at the '['.
        while (i < charSequence.length()) {
            char charAt = charSequence.charAt(i);
            if (charAt == '[') {
                return -1;
            }
            if (charAt != '\\') {
                if (charAt == ']') {
                    return i;
                }
            } else {
                int i2 = i + 1;
                // An escaped character after '\\' is skipped, so "\\]" does not close the label.
                if (EscapeChecker.isEscaped(i2, charSequence)) {
                    i = i2;
                }
            }
            i++;
        }
        // No ']' before the end returns the length, not -1, so callers must tell this apart from a
        // match.
        return charSequence.length();
    }

    // Returns the index of the next unescaped c; when looking for ')', an opening '(' gives -1.
    public static int B(char c, int i, CharSequence charSequence) {
        while (i < charSequence.length()) {
            char charAt = charSequence.charAt(i);
            int i2 = i + 1;
            // An escaped character is stepped over and is never compared with c.
            if (charAt == '\\' && EscapeChecker.isEscaped(i2, charSequence)) {
                i = i2;
            } else {
                if (charAt == c) {
                    return i;
                }
                // Only when the target is ')' does a nested '(' abort, for example B(')', 0,
                // "x(y)") returns -1 at index 1.
                if (c == ')' && charAt == '(') {
                    return -1;
                }
            }
            i++;
        }
        // Reaching the end returns the length, as in A.
        return charSequence.length();
    }

    public static final BuiltInTypes g(TypeNode typeNode) {
        // Built-ins come from the type's head.
        BuiltInTypes builtIns = typeNode.getHead().getBuiltIns();
        return builtIns;
    }

    public static final LazyValue r(LazyMode lazyMode, Initializer initializer) {
        // Maps LazyMode by ordinal: 0 gives SynchronizedLazy, 1 gives UnsafeLazy and 2 gives
        // PublicationLazy, so reordering the enum constants changes which lazy is returned. Any
        // other ordinal throws NoMatchingBranchException.
        int ordinal = lazyMode.ordinal();
        if (ordinal == 0) {
            return new SynchronizedLazy<>(initializer);
        } else if (ordinal == 1) {
            return new UnsafeLazy<>(initializer);
        } else if (ordinal == 2) {
            return new PublicationLazy<>(initializer);
        } else {
            throw new NoMatchingBranchException();
        }
    }

    public static final SynchronizedLazy s(Initializer initializer) {
        // Same as r with ordinal 0, without the mode argument.
        return new SynchronizedLazy<>(initializer);
    }

    public static final UnwrappedTypeNode t(TypeNode typeNode) {
        // Makes the type nullable by passing true to makeNullable.
        return TypeNullability.makeNullable(typeNode, true);
    }

    /**
     * Rebuilds the unwrapped type so that each bound whose head has parameters and a classifier
     * gets one TypeParameterProjection per head parameter, in head order. Bounds with no
     * parameters or no classifier are kept as they are, and the result is handed to j_2.G together
     * with the original unwrapped type.
     */
    public static final UnwrappedTypeNode y(TypeNode typeNode) {
        UnwrappedTypeNode unwrap = typeNode.unwrap();
        UnwrappedTypeNode result;
        // A flexible type has its lower and upper bounds rebuilt separately and then joined again
        // with flexibleType.
        if (unwrap instanceof FlexibleTypeNode) {
            FlexibleTypeNode flexibleType = (FlexibleTypeNode) unwrap;
            SimpleTypeNode lowerBound = flexibleType.lowerBound;
            if (!lowerBound.getHead().getParameters().isEmpty() && lowerBound.getHead().getClassifier() != null) {
                List<TypeParameterInfo> parameters = lowerBound.getHead().getParameters();
                Iterable<TypeParameterInfo> iterable = (Iterable) parameters;
                ArrayList arrayList = new ArrayList(ListUtils.collectionSizeOrDefault(iterable, 10));
                for (TypeParameterInfo typeParameter : iterable) {
                    arrayList.add(new TypeParameterProjection(typeParameter));
                }
                lowerBound = TypeSubstitutions.substitute(lowerBound, arrayList, null, 2);
            }
            SimpleTypeNode upperBound = flexibleType.upperBound;
            SimpleTypeNode newUpperBound;
            if (upperBound.getHead().getParameters().isEmpty() || upperBound.getHead().getClassifier() == null) {
                newUpperBound = upperBound;
            } else {
                List<TypeParameterInfo> parameters2 = upperBound.getHead().getParameters();
                Iterable<TypeParameterInfo> iterable2 = (Iterable) parameters2;
                ArrayList arrayList2 = new ArrayList(ListUtils.collectionSizeOrDefault(iterable2, 10));
                for (TypeParameterInfo typeParameter2 : iterable2) {
                    arrayList2.add(new TypeParameterProjection(typeParameter2));
                }
                newUpperBound = TypeSubstitutions.substitute(upperBound, arrayList2, null, 2);
            }
            result = TypeNodeFactory.flexibleType(lowerBound, newUpperBound);
        } else if (unwrap instanceof SimpleTypeNode) {
            SimpleTypeNode simpleType = (SimpleTypeNode) unwrap;
            result = simpleType;
            if (!result.getHead().getParameters().isEmpty() && result.getHead().getClassifier() != null) {
                List<TypeParameterInfo> parameters3 = result.getHead().getParameters();
                Iterable<TypeParameterInfo> iterable3 = (Iterable) parameters3;
                ArrayList arrayList3 = new ArrayList(ListUtils.collectionSizeOrDefault(iterable3, 10));
                for (TypeParameterInfo typeParameter3 : iterable3) {
                    arrayList3.add(new TypeParameterProjection(typeParameter3));
                }
                result = TypeSubstitutions.substitute(simpleType, arrayList3, null, 2);
            }
        } else {
            throw new NoMatchingBranchException();
        }
        return j_2.G(result, unwrap);
    }

    public static final TypeNode x(TypeNode type, AnnotationsSet newAnnotations) {
        // When both the current and the new annotations are empty the same instance is returned
        // and no new attributes are built.
        if (type.getAnnotations().isEmpty() && newAnnotations.isEmpty()) {
            return type;
        }
        // The new attributes come from g1_2.f0 applied to the type's existing attributes and
        // newAnnotations, and are set on the unwrapped type.
        return type.unwrap().replaceAttributes(g1_2.f0(type.getAttributes(), newAnnotations));
    }

    /**
     * Writes one object with Java serialization into the application's private file fileName; w
     * with the same name reads it back.
     */
    public static void E(Context context, Serializable saveObject, String fileName) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // The application context is used for opening and for deleting, so the file lives in
            // the app's own files area whatever Context is passed in.
            fileOutputStream = context.getApplicationContext().openFileOutput(fileName, 0);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(saveObject);
            // Syncs the file descriptor after writeObject, before the streams are handed to g1_2.p
            // in finally.
            fileOutputStream.getFD().sync();
        } catch (Exception e) {
            g1_2.N(e);
            // On any failure the file is deleted, so a later w does not meet a partial write.
            context.getApplicationContext().deleteFile(fileName);
        } finally {
            // The object stream is passed to g1_2.p before the file stream, and both calls run on
            // success and failure alike.
            g1_2.p(objectOutputStream);
            g1_2.p(fileOutputStream);
        }
    }

    // Parses a comma-separated list of values, each followed by ';'-separated name[=value] parameters.
    public static final List u(String str) {
        // Null input, or a string with no characters, returns this shared empty list, because no
        // group is ever added.
        List list = EmptyListObject.INSTANCE;
        if (str != null) {
            // Lazy lists allocate only when a group or parameter is actually added; groups with no
            // parameters share the empty list.
            LazyValue createLazy = r(LazyMode.NONE, ListInitializers.INSTANCE);
            int i = 0;
            // Each pass of the outer loop reads one comma-separated group starting at i. For
            // example "text/html; q=0.5, a" gives group "text/html" with Param("q", "0.5") and
            // group "a" with no parameters.
            while (i <= StringUtils.lastIndex(str)) {
                LazyValue createLazy2 = r(LazyMode.NONE, ParamInitializers.INSTANCE);
                Integer num = null;
                int i2 = i;
                scan:
                while (true) {
                    if (i2 <= StringUtils.lastIndex(str)) {
                        char charAt = str.charAt(i2);
                        if (charAt != ',') {
                            if (charAt == ';') {
                                // num keeps the first ';', so the group value stops there and
                                // later ';' do not move it.
                                if (num == null) {
                                    num = i2;
                                }
                                i2++;
                                int i4 = i2;
                                while (true) {
                                    if (i4 > StringUtils.lastIndex(str)) {
                                        // A parameter name that runs to the end with no '=' gets
                                        // an empty value.
                                        v(createLazy2, str, i2, i4, "");
                                        break;
                                    }
                                    char charAt2 = str.charAt(i4);
                                    if (charAt2 == '=') {
                                        int i5 = i4 + 1;
                                        ParsedPair create;
                                        value:
                                        {
                                            // An '=' as the last character gives an empty value
                                            // and a position at the end.
                                            if (str.length() == i5) {
                                                create = new ParsedPair<>(i5, "");
                                            } else if (str.charAt(i5) != '\"') {
                                                int i8;
                                                for (i8 = i5; i8 <= StringUtils.lastIndex(str); i8++) {
                                                    char charAt4 = str.charAt(i8);
                                                    // An unquoted value stops at the next ';' or ',',
                                                    // which is left for the scan loop to handle. In
                                                    // "q=0.5," the value is "0.5" and scanning resumes
                                                    // at the ','.
                                                    if (charAt4 == ';' || charAt4 == ',') {
                                                        create = new ParsedPair<>(i8, C(i5, i8, str));
                                                        break value;
                                                    }
                                                }
                                                create = new ParsedPair<>(i8, C(i5, i8, str));
                                            } else {
                                                int position = i5 + 1;
                                                StringBuilder sb = new StringBuilder();
                                                while (position <= StringUtils.lastIndex(str)) {
                                                    char charAt3 = str.charAt(position);
                                                    if (charAt3 == '\"') {
                                                        int i6 = position + 1;
                                                        int i7 = i6;
                                                        while (i7 < str.length() && str.charAt(i7) == ' ') {
                                                            i7++;
                                                        }
                                                        if (i7 == str.length() || str.charAt(i7) == ';') {
                                                            create = new ParsedPair<>(i6, sb.toString());
                                                            break value;
                                                        }
                                                    }
                                                    // A backslash copies the following character
                                                    // literally and skips both.
                                                    if (charAt3 == '\\' && position < StringUtils.lastIndex(str) - 2) {
                                                        sb.append(str.charAt(position + 1));
                                                        position += 2;
                                                        continue;
                                                    }
                                                    sb.append(charAt3);
                                                    position++;
                                                }
                                                // If no closing quote is accepted, the value keeps a
                                                // leading quote plus the collected text, and parsing
                                                // resumes where the scan ended.
                                                create = new ParsedPair<>(position, "\"".concat(sb.toString()));
                                            }
                                        }
                                        // The parsed pair holds the resume position first and the
                                        // value second; the name is the trimmed range from after
                                        // ';' up to '='.
                                        int intValue = ((Number) create.first).intValue();
                                        v(createLazy2, str, i2, i4, (String) create.second);
                                        i2 = intValue;
                                        continue scan;
                                    }
                                    if (charAt2 == ';' || charAt2 == ',') {
                                        v(createLazy2, str, i2, i4, "");
                                        break;
                                    }
                                    i4++;
                                }
                                // After a bare name, scanning resumes at the ';' or ',' that ended
                                // it, so that character opens the next parameter or closes the
                                // group.
                                i2 = i4;
                                continue;
                            }
                            i2++;
                            continue;
                        }
                        ((ArrayList) createLazy.getValue()).add(new ParamGroup(C(i, num != null ? num.intValue() : i2, str), createLazy2.isInitialized() ? (List) createLazy2.getValue() : list));
                        i2++;
                    } else {
                        ((ArrayList) createLazy.getValue()).add(new ParamGroup(C(i, num != null ? num.intValue() : i2, str), createLazy2.isInitialized() ? (List) createLazy2.getValue() : list));
                    }
                    // The outer loop resumes just past the comma; after the last group i2 is past
                    // the end and the loop stops.
                    i = i2;
                    break;
                }
            }
            // Stays the empty list unless at least one group was added.
            if (createLazy.isInitialized()) {
                list = (List) createLazy.getValue();
            }
        }
        return list;
    }

    /**
     * Adds Param(name, value) with the name trimmed by C; empty names are dropped, so "a;;b"
     * yields only Param("b", "") for group "a".
     */
    public static final void v(LazyValue lazyValue, String str, int i, int i2, String str2) {
        String substringTrimmed = C(i, i2, str);
        if (substringTrimmed.length() == 0) {
            return;
        }
        ((ArrayList) lazyValue.getValue()).add(new Param(substringTrimmed, str2));
    }

    /**
     * Reads back one object written by E under the same fileName and returns null when nothing
     * could be read; callers must cast the result.
     */
    public static Object w(Context context, String fileName) {
        Object obj = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = context.getApplicationContext().openFileInput(fileName);
            objectInputStream = new ObjectInputStream(fileInputStream);
            obj = objectInputStream.readObject();
        } catch (FileNotFoundException e) {
            // A missing file is reported through g1_2.M and left alone, and null is returned.
            g1_2.M(4, "ObjectToFile: File not found: " + fileName);
        } catch (Exception e2) {
            g1_2.N(e2);
            // Any other failure, such as corrupt or incompatible data, deletes the file so the
            // next E starts fresh, and null is returned.
            context.getApplicationContext().deleteFile(fileName);
        } finally {
            g1_2.p(objectInputStream);
            g1_2.p(fileInputStream);
        }
        return obj;
    }

    @Override
    public Object apply(Object obj) {
        // Transformer step: the input must be a zzhe, and its zzc() result is returned; other
        // inputs throw ClassCastException.
        return ((zzhe) obj).zzc();
    }

    @Override
    public boolean test(Object obj) {
        PurchaseInfo purchaseInfo = (PurchaseInfo) obj;
        // Matches only active purchases whose flag set does not contain ProductFlag.NONE.
        return purchaseInfo.isActive() && !purchaseInfo.getFlags().contains(ProductFlag.NONE);
    }
}
