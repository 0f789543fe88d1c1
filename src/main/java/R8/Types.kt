package R8

class c_2

class b_2

class k_2
