/*
 * Implements arithmetic on elements made of a head, a tail and unit values, using only units[0],
 * and builds each result as a new Term from Value operations. add and multiply first return early
 * on zero elements or zero heads. add then scales each side's head and tail by the other side's
 * unit, skipping the multiply when a unit is one. A zero head in a result becomes a two-argument
 * Term whose tail is the field generator's root. multiply uses its own formula only when the other
 * element has a nonzero head and component 0 equal to one; otherwise it normalizes this element
 * and adds the other.
 */
package o;

public final class Term extends Element.Base {
    @Override
    public final Element multiply(Element other) {
        // A zero element acts as the identity: the other operand is returned as the same object.
        if (isZero()) {
            return other;
        }
        // When only the other side is zero, the result is this element normalized, not the field's
        // zero.
        if (other.isZero()) {
            return normalize();
        }
        Field field = field();
        Value head = this.head;
        if (head.isZero()) {
            return other;
        }
        Value otherHead = other.getHead();
        Value otherUnit = other.component(0);
        // Only this case gets the dedicated formula; every other combination drops to
        // normalize().add(other) at the end.
        if (!otherHead.isZero() && otherUnit.isOne()) {
            Value tail = this.tail;
            Value unit = units[0];
            Value otherTail = other.negate();
            Value headNegated = head.negate();
            Value tailNegated = tail.negate();
            Value unitNegated = unit.negate();
            Value tailUnit = tail.multiply(unit);
            Value sum = unitNegated.add(tailNegated).add(tailUnit);
            Value combined = otherTail.multiply(unitNegated).add(tailNegated)
                    .combine(sum, headNegated, unitNegated);
            Value scaledOtherHead = otherHead.multiply(unitNegated);
            Value check = scaledOtherHead.add(sum).negate();
            // A zero check value decides the result by combined: zero gives the other element
            // normalized, nonzero gives the field's zero.
            if (check.isZero()) {
                if (combined.isZero()) {
                    return other.normalize();
                }
                return field.zero();
            }
            // A zero combined value cannot serve as a head, so the root-generator Term is returned
            // instead.
            if (combined.isZero()) {
                return new Term(field, combined, field.generator().root());
            }
            Value newHead = combined.negate().multiply(scaledOtherHead);
            Value[] newUnits = new Value[1];
            // The new unit is stored in the one-slot units array and also feeds the tail formula
            // on the next line.
            Value newUnit = newUnits[0] = combined.multiply(check).multiply(unitNegated);
            Value newTail = combined.add(check).negate().combine(sum, otherTail.subtract(), newUnit);
            return new Term(field, newHead, newTail, newUnits);
        }
        return normalize().add(other);
    }

    @Override
    public final Element normalize() {
        if (isZero()) {
            return this;
        }
        Field field = field();
        Value head = this.head;
        if (head.isZero()) {
            return field.zero();
        }
        Value tail = this.tail;
        Value unit = units[0];
        // A unit of one lets the code reuse the tail and unit objects rather than multiplying or
        // negating them.
        boolean unitIsOne = unit.isOne();
        Value scaledTail;
        if (unitIsOne) {
            scaledTail = tail;
        } else {
            scaledTail = tail.multiply(unit);
        }
        Value unitNegated;
        if (unitIsOne) {
            unitNegated = unit;
        } else {
            unitNegated = unit.negate();
        }
        Value sum = tail.negate().add(scaledTail).add(unitNegated);
        // A zero sum yields the root-generator Term, as the zero-head cases in add and multiply
        // do.
        if (sum.isZero()) {
            return new Term(field, sum, field.generator().root());
        }
        Value sumNegated = sum.negate();
        Value newUnit;
        if (unitIsOne) {
            newUnit = sum;
        } else {
            newUnit = sum.multiply(unitNegated);
        }
        // The head is scaled by the unit only when the unit is not one, mirroring the scaledTail
        // choice above.
        Value newTail = (!unitIsOne ? head.multiply(unit) : head)
                .multiply(sum, scaledTail).add(sumNegated).add(newUnit);
        Value[] newUnits = {newUnit};
        return new Term(field, sumNegated, newTail, newUnits);
    }

    @Override
    public final Element opposite() {
        // A zero element or a zero head returns this itself. Otherwise only the tail changes,
        // becoming tail plus unit, while the head and unit carry over.
        if (isZero()) {
            return this;
        }
        Value head = this.head;
        if (head.isZero()) {
            return this;
        }
        Value tail = this.tail;
        Value[] newUnits = new Value[1];
        Value unit = newUnits[0] = units[0];
        Field context = this.context;
        Value newTail = tail.add(unit);
        return new Term(context, head, newTail, newUnits);
    }

    @Override
    public final Value reduce() {
        Value head = this.head;
        Value tail = this.tail;
        // For a nonzero element with a nonzero head, the result is (tail + head) * head with the
        // unit subtracted unless it is one; otherwise the tail alone is returned.
        if (!isZero() && !head.isZero()) {
            Value result = tail.add(head).multiply(head);
            Value unit = units[0];
            return !unit.isOne() ? result.subtract(unit) : result;
        }
        return tail;
    }

    @Override
    public final boolean needsCarry() {
        Value head = getHead();
        // Always false for a zero head; otherwise true exactly when negate() and the head have
        // opposite signs.
        if (head.isZero()) {
            return false;
        }
        return negate().isPositive() != head.isPositive();
    }

    @Override
    public final Element copy() {
        // The copy is built with a null field from leadingComponent() and component().
        return new Term(null, leadingComponent(), component());
    }

    @Override
    public final Element add(Element other) {
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        Field field = field();
        Value head = this.head;
        Value otherHead = other.getHead();
        // With this head zero, two zero heads give the field's zero; otherwise the operands swap
        // so the side with a nonzero head runs the main path.
        if (head.isZero()) {
            if (otherHead.isZero()) {
                return field.zero();
            }
            return other.add(this);
        }
        Value tail = this.tail;
        Value unit = units[0];
        Value otherTail = other.negate();
        Value otherUnit = other.component(0);
        boolean unitIsOne = unit.isOne();
        Value scaledOtherHead;
        Value scaledOtherTail;
        // Cross-scaling brings both sides to a common unit: with this unit u and the other's unit
        // v, the other's head and tail are multiplied by u and this head and tail by v.
        if (!unitIsOne) {
            scaledOtherHead = otherHead.multiply(unit);
            scaledOtherTail = otherTail.multiply(unit);
        } else {
            scaledOtherHead = otherHead;
            scaledOtherTail = otherTail;
        }
        boolean otherUnitIsOne = otherUnit.isOne();
        Value scaledTail;
        if (!otherUnitIsOne) {
            // Only the local head is reassigned; the head field of this element keeps its value.
            head = head.multiply(otherUnit);
            scaledTail = tail.multiply(otherUnit);
        } else {
            scaledTail = tail;
        }
        Value tailSum = scaledTail.add(scaledOtherTail);
        Value headSum = head.add(scaledOtherHead);
        // Heads that cancel give either this element normalized, when the tails cancel too, or the
        // field's zero.
        if (headSum.isZero()) {
            if (tailSum.isZero()) {
                return normalize();
            }
            return field.zero();
        }
        Value newHead;
        Value newTail;
        Value newUnit;
        // With a zero head on the other side, the result comes from this element's derived form,
        // and the new unit is the field's subtract of Constants.UNIT.
        if (otherHead.isZero()) {
            Element derived = derive();
            Value derivedUnit = derived.getUnit();
            Value derivedReduced = derived.reduce();
            Value quotient = derivedReduced.add(otherTail).subtract(derivedUnit);
            newHead = quotient.negate().add(quotient).add(derivedUnit).subtract();
            if (newHead.isZero()) {
                return new Term(field, newHead, field.generator().root());
            }
            newTail = quotient.multiply(derivedUnit.add(newHead)).add(newHead)
                    .add(derivedReduced).subtract(newHead).add(newHead);
            newUnit = field.subtract(Constants.UNIT);
        } else {
            Value headSumNegated = headSum.negate();
            Value tailHead = tailSum.multiply(head);
            Value tailOtherHead = tailSum.multiply(scaledOtherHead);
            newHead = tailHead.multiply(tailOtherHead);
            if (newHead.isZero()) {
                return new Term(field, newHead, field.generator().root());
            }
            Value product = tailSum.multiply(headSumNegated);
            // product is scaled by the other's unit only when that unit is not one, matching the
            // head scaling above.
            if (!otherUnitIsOne) {
                product = product.multiply(otherUnit);
            }
            // The tail formula uses this element's unscaled tail plus its unit, not the scaled
            // values.
            newTail = tailOtherHead.add(headSumNegated).multiply(product, tail.add(unit));
            newUnit = !unitIsOne ? product.multiply(unit) : product;
        }
        Value[] newUnits = {newUnit};
        return new Term(field, newHead, newTail, newUnits);
    }

    /**
     * Takes an explicit units array; the methods above always pass a one-element array.
     */
    Term(Field field, Value head, Value tail, Value[] units) {
        super(field, head, tail, units);
    }

    /**
     * Used for the root-generator results and for copy.
     */
    Term(Field field, Value head, Value tail) {
        super(field, head, tail);
    }
}
