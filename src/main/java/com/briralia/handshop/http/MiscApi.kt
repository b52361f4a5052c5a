package com.briralia.handshop.http

/** Endpoints of this area, joined into [HttpApiService]: @POST("api/<methodName>"), scalars as @Query, objects as @Body. */
interface MiscApi
