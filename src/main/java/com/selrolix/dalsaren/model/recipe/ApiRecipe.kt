/*
 * Represents a recipe as the server returns it, decoded by Gson through the SerializedName keys
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * form a matched pair: they must write and read the same fields in the same order and with the
 * same types, or every later field is read from the wrong offset. toDbRecipe and toRecipe copy it
 * into two other recipe types, and each keeps only a subset of the fields.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.user.User

/**
 * 云端返回的菜谱实体类, 用于跟本地数据库的菜谱类区分
 */
class ApiRecipe(
  @SerializedName("watch_type")
  @Expose
  val watchType: Int = 1,
  @SerializedName("note")
  @Expose
  val note: DraroDor?,
  @SerializedName("serving") // 人份描述
  @Expose
  val serving: String?,
  @SerializedName("n_collects")
  @Expose
  val nCollects: String?,
  @SerializedName("n_views")
  @Expose
  val nViews: String?,
  @SerializedName("id")
  @Expose
  val id: String?,
  @SerializedName("name")
  @Expose
  val name: String?,
  @SerializedName("name_adj")
  @Expose
  val nameAdj: String?,
  @SerializedName("image")
  @Expose
  val image: RemotePic?,
  @SerializedName("video")
  @Expose
  val vodVideo: PicVideo?,
  @SerializedName("square_video")
  @Expose
  val vodVideoSquare: PicVideo?,
  @SerializedName("desc")
  @Expose
  val desc: String?,
  @SerializedName("score")
  @Expose
  val score: String?,
  @SerializedName("time_consuming")
  @Expose
  val timeConsumption: String?,
  @SerializedName("difficulty_text")
  @Expose
  val difficulty: String?,
  @SerializedName("create_time")
  @Expose
  val createTime: String?,
  @SerializedName("tips")
  @Expose
  val tips: String?,
  @SerializedName("steps")
  @Expose
  val steps: List<Step>?,
  @SerializedName("ing_groups")
  @Expose
  val ingGroups: List<IngredientGroup>?,
  @SerializedName("url")
  @Expose
  val url: String?,
  @SerializedName("collected_by_req_user")
  @Expose
  val collected: Boolean,
  @SerializedName("track")
  @Expose
  val track: TrackInfo?,
  @SerializedName("n_comments")
  @Expose
  val nComments: Int? = 0,
  @SerializedName("n_notes")
  @Expose
  val nNotes: Int? = 0,
  @SerializedName("cooking_skills")
  @Expose
  val cookingSkills: List<ApiRecipe>?,
  @SerializedName("serving_value")
  @Expose
  val servingValue: String? = "",
  @SerializedName("serving_unit")
  @Expose
  val servingUnit: String? = "",
  @SerializedName("author")
  @Expose
  val author: User?,
  @SerializedName("rankings")
  @Expose
  val rankings: List<RecipeRank>? = emptyList()
) : Parcelable {

  // Reads fields in exactly the order writeToParcel writes them. The six strings from serving
  // through nameAdj fall back to an empty string, so a null serving that was written comes back as
  // "" rather than null, while the later strings stay nullable. cookingSkills is read with this
  // class's own CREATOR because it holds nested ApiRecipe objects.
  constructor(parcel: Parcel) : this(
      parcel.readInt(),
      parcel.readParcelable(DraroDor::class.java.classLoader),
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readParcelable(RemotePic::class.java.classLoader),
      parcel.readParcelable(PicVideo::class.java.classLoader),
      parcel.readParcelable(PicVideo::class.java.classLoader),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.createTypedArrayList(Step.CREATOR),
      parcel.createTypedArrayList(IngredientGroup.CREATOR),
      parcel.readString(),
      parcel.readByte() != 0.toByte(),
      parcel.readParcelable(TrackInfo::class.java.classLoader),
      parcel.readInt(),
      parcel.readInt(),
      parcel.createTypedArrayList(CREATOR),
      parcel.readString(),
      parcel.readString(),
      parcel.readParcelable(User::class.java.classLoader),
      parcel.createTypedArrayList(RecipeRank.CREATOR)) {
  }

  // Arguments are positional, so their order must match DbRecipe's constructor parameters.
  // watchType, note, serving, the view, collect, comment and note counts, track, cookingSkills,
  // author, the serving value and unit, and rankings are not carried over.
  fun toDbRecipe(): DbRecipe {
    return DbRecipe(
        id,
        name,
        nameAdj,
        image,
        vodVideo,
        vodVideoSquare,
        desc,
        score,
        timeConsumption,
        difficulty,
        createTime,
        tips,
        steps,
        ingGroups,
        url,
        collected)
  }

  // Named arguments make this independent of parameter order. Unlike toDbRecipe, it also carries
  // serving, nCollects and track.
  fun toRecipe(): Recipe = Recipe(serving = serving,
      id = id,
      name = name,
      nameAdj = nameAdj,
      image = image,
      vodVideo = vodVideo,
      vodVideoSquare = vodVideoSquare,
      desc = desc,
      score = score,
      timeConsumption = timeConsumption,
      difficulty = difficulty,
      createTime = createTime,
      tips = tips,
      steps = steps,
      ingGroups = ingGroups,
      url = url,
      collected = collected,
      nCollects = nCollects,
      track = track)


  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(watchType)
    parcel.writeParcelable(note, flags)
    parcel.writeString(serving)
    parcel.writeString(nCollects)
    parcel.writeString(nViews)
    parcel.writeString(id)
    parcel.writeString(name)
    parcel.writeString(nameAdj)
    parcel.writeParcelable(image, flags)
    parcel.writeParcelable(vodVideo, flags)
    parcel.writeParcelable(vodVideoSquare, flags)
    parcel.writeString(desc)
    parcel.writeString(score)
    parcel.writeString(timeConsumption)
    parcel.writeString(difficulty)
    parcel.writeString(createTime)
    parcel.writeString(tips)
    parcel.writeTypedList(steps)
    parcel.writeTypedList(ingGroups)
    parcel.writeString(url)
    // The boolean is stored as one byte, 1 for true and 0 for false. The constructor reads any
    // nonzero byte as true.
    parcel.writeByte(if (collected) 1 else 0)
    parcel.writeParcelable(track, flags)
    // writeInt needs a non-null Int, so a null count is written as 0 and reads back as 0, not
    // null.
    parcel.writeInt(nComments ?: 0)
    parcel.writeInt(nNotes ?: 0)
    parcel.writeTypedList(cookingSkills)
    parcel.writeString(servingValue)
    parcel.writeString(servingUnit)
    parcel.writeParcelable(author, flags)
    parcel.writeTypedList(rankings)
  }

  // No file descriptors are written, so the content flags bitmask is 0.
  override fun describeContents(): Int {
    return 0
  }

  // Because this companion object is named CREATOR, the Android Parcelable machinery finds it as
  // the static CREATOR field. The Parcel constructor also uses it for the nested cookingSkills
  // list.
  companion object CREATOR : Parcelable.Creator<ApiRecipe> {
    override fun createFromParcel(parcel: Parcel): ApiRecipe {
      return ApiRecipe(parcel)
    }

    override fun newArray(size: Int): Array<ApiRecipe?> {
      return arrayOfNulls(size)
    }
  }


}
