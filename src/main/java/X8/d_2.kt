package X8

class d_2
