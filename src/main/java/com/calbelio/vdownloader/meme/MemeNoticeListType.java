package com.calbelio.vdownloader.meme;

import com.calbelio.vdownloader.model.MemeNotice;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Gson type token for deserializing a list of meme notices
final class MemeNoticeListType extends TypeToken<ArrayList<MemeNotice>> {
}
