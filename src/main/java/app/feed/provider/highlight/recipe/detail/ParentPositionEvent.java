/*
 * Immutable value object that carries a type code, a recipe id and a position. Equality, hashing
 * and the text form follow Kotlin data-class conventions, so two events built from the same three
 * values are equal and hash alike.
 */
package app.feed.provider.highlight.recipe.detail;

import kotlin.jvm.internal.Intrinsics;

public final class ParentPositionEvent
{
  public final int type;

  public final String recipeId;

  public final int getPosition()
  {
    return this.position;
  }

  public final int position;
  
  public final String getRecipeId()
  {
    return this.recipeId;
  }

  
  public final int getType()
  {
    return this.type;
  }
  
  public ParentPositionEvent(int type, String recipeId, int position)
  {
    Intrinsics.checkNotNullParameter(recipeId, "recipeId");
    this.type = type;
    this.recipeId = recipeId;
    this.position = position;
  }
  
  @Override
  public boolean equals(Object o)
  {
    // A reference to the same object returns true right away. Otherwise every field must match,
    // with recipeId compared through its equals.
    if (this != o) {
      if (o instanceof ParentPositionEvent)
      {
        ParentPositionEvent other = (ParentPositionEvent) o;
        if (type == other.type && Intrinsics.areEqual(recipeId, other.recipeId) && position == other.position) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // For type 1, an id hashing to h and position 2, the result is (31 + h) * 31 + 2. Integer
    // overflow wraps, which hashing tolerates.
    int typeHash = type * 31;
    String id = recipeId;
    return (typeHash + (id != null ? id.hashCode() : 0)) * 31 + position;
  }
  
  @Override
  public String toString()
  {
    int typeValue = type;
    String id = recipeId;
    int positionValue = position;
    // Builds text such as "ParentPositionEvent(type=1, recipeId=abc, position=2)".
    StringBuilder builder = new StringBuilder();
    builder.append("ParentPositionEvent(type=");
    builder.append(typeValue);
    builder.append(", recipeId=");
    builder.append(id);
    builder.append(", position=");
    builder.append(positionValue);
    builder.append(")");
    return builder.toString();
  }
}
