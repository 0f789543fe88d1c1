package app.core

/** Analytics hook; no analytics service is connected. */
class Analytics
